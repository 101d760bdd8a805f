/*
 * Describes the footer variants an overview content item can have, each exposing bookmark view
 * data. None fixes bookmarks to Disabled. Date carries a styled date string, and Podcast adds a
 * uuid, a styled duration and a tap action.
 */
package nl.pellatix.edition.overview.presentation.content

import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction
import nl.pellatix.edition.ui.components.system.StyleableViewDataString

sealed class OverviewContentFooterViewData {

    abstract val bookmarkViewData: BookmarkViewData

    data object None : OverviewContentFooterViewData() {
        override val bookmarkViewData: BookmarkViewData = BookmarkViewData.Disabled
    }

    data class Date(
        override val bookmarkViewData: BookmarkViewData,
        val dateTextStyle: StyleableViewDataString,
    ) : OverviewContentFooterViewData()

    data class Podcast(
        override val bookmarkViewData: BookmarkViewData,
        val uuid: String,
        val durationTextStyle: StyleableViewDataString,
        val tapAction: OverviewPageTapAction,
    ) : OverviewContentFooterViewData()
}
