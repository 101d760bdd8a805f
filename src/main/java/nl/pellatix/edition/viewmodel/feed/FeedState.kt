package nl.pellatix.edition.viewmodel.feed

import nl.pellatix.domain.base.DomainError
import nl.pellatix.edition.feed.models.HomeFeedViewData

/**
 * A feed screen's content: loading the first page, the feed, or the error of the first page.
 */
sealed class FeedState {
    data object Loading : FeedState()

    /** [loadingMoreSectionId] is the section loading its next page ("" for a list feed). */
    data class Success(
        val feed: HomeFeedViewData,
        val isRefreshing: Boolean = false,
        val loadingMoreSectionId: String? = null,
    ) : FeedState()

    data class Error(val error: DomainError) : FeedState()
}
