/*
 * Carries the display data for one list teaser row: texts, image, layout flags, read-state inputs,
 * tracking data and identifiers, plus two derived label-visibility flags.
 */
package nl.pellatix.edition.list.teaser.ui.model

import nl.pellatix.edition.feature.component.model.teasers.TeaserTrackingViewData
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.teasers.domain.model.teasers.element.GameId
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.viewdata.ViewDataString

data class ListTeaserItemViewData(
    val title: String?,
    val label: String?,
    val subLabel: String?,
    val premiumLabelViewData: PremiumLabelViewData,
    val image: ListTeaserItemImageViewData?,
    val isImageRound: Boolean,
    val hasShortUrgencyDivider: Boolean,
    val isNumbered: Boolean,
    val isUrgent: Boolean,
    val publishedAt: String?,
    val excludeFromReadState: Boolean,
    val readHistory: TeaserReadHistory,
    val trackingData: TeaserTrackingViewData?,
    val contentDescription: ViewDataString,
    val shortId: String?,
    val externalUrl: String?,
    val gameId: GameId?,
) {
    /**
     * Recomputed on each access; null and "" both hide the label, while " " still shows it.
     */
    val showLabel: Boolean get() = !label.isNullOrEmpty()
    /**
     * Follows the same rule as showLabel, applied to subLabel.
     */
    val showSubLabel: Boolean get() = !subLabel.isNullOrEmpty()
}
