package nl.pellatix.edition.overview.presentation.content

import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction

/**
 * Whether a content item can be bookmarked, and what the bookmark refers to.
 */
sealed class BookmarkViewData {
    data object Disabled : BookmarkViewData()
    data class Enabled(val tapAction: OverviewPageTapAction) : BookmarkViewData()
}
