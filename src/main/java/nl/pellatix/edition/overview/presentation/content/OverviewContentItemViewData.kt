/*
 * Holds the display data for one overview content item: its uuid, premium label, tap action,
 * footer, content element and accessibility description, as assembled by
 * OverviewContentItemViewDataMapper.
 */
package nl.pellatix.edition.overview.presentation.content

import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.viewdata.ViewDataString

data class OverviewContentItemViewData(
    val uuid: String,
    val premiumLabel: PremiumLabelViewData,
    val tapAction: OverviewPageTapAction,
    val footer: OverviewContentFooterViewData,
    val contentElement: OverviewContentElementViewData,
    val contentDescription: ViewDataString,
)
