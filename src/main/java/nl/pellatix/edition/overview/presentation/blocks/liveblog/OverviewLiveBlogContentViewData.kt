/*
 * Holds view data for one live blog entry and converts it into the tap interaction that the screen
 * handles.
 */
package nl.pellatix.edition.overview.presentation.blocks.liveblog

import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction
import nl.pellatix.edition.overview.presentation.content.OverviewContentElementViewData
import nl.pellatix.edition.overview.presentation.screen.OverviewTapInteraction
import nl.pellatix.edition.viewdata.RawColor

data class OverviewLiveBlogContentViewData(
    val uuid: String,
    val contentElement: OverviewContentElementViewData,
    val tapAction: OverviewPageTapAction,
    val moments: List<OverviewLiveBlogMomentViewData>,
    val indicatorColor: RawColor
)

/**
 * Only the uuid, content element and tap action are passed on; the moments and indicator colour
 * are left out.
 */
internal fun OverviewLiveBlogContentViewData.toTapInteraction() = OverviewTapInteraction(
    this.uuid,
    contentElement,
    tapAction,
)
