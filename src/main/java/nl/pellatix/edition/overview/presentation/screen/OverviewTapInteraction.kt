/*
 * Holds one overview-page tap: an id, the tapped content element (possibly null) and the tap
 * action.
 */
package nl.pellatix.edition.overview.presentation.screen

import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction
import nl.pellatix.edition.overview.presentation.content.OverviewContentElementViewData

data class OverviewTapInteraction(
    val uuid: String,
    val contentElement: OverviewContentElementViewData?,
    val tapAction: OverviewPageTapAction,
)
