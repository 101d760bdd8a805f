/*
 * Keeps the set of bookmarked content ids for an overview page and turns it into a bookmark state
 * for each footer. The ids are collected once, eagerly, and shared by every per-footer flow from
 * bookmarkStateFor, which also watches the logged-in state. onBookmarkClick toggles a bookmark
 * based on the state the UI last rendered, tracks the tap, and emits a feedback message. The UI
 * then calls onBookmarkFeedbackShown, which emits None on the same event stream.
 */
package nl.pellatix.edition.overview.presentation.bookmark


import nl.pellatix.edition.identity.domain.model.LoggedInState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import nl.pellatix.edition.bookmark.domain.ObserveBookmarksUseCase
import nl.pellatix.edition.bookmark.domain.UpdateBookmarkUseCase
import nl.pellatix.edition.feature.component.bookmark.mapper.bookmarkedState
import nl.pellatix.edition.feature.component.bookmark.mapper.unBookmarkedState
import nl.pellatix.edition.feature.component.bookmark.model.BookmarkFeedbackViewState
import nl.pellatix.edition.foundation.coroutines.MutableSingleEventFlow
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction
import nl.pellatix.edition.overview.presentation.blocks.elements.footer.BookmarkViewState
import nl.pellatix.edition.overview.presentation.content.BookmarkViewData
import nl.pellatix.edition.overview.presentation.content.OverviewContentFooterViewData
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.overview.presentation.tracking.OverviewPageAnalyticsTracking

@HiltViewModel
class OverviewPageBookmarkViewModel @Inject constructor(
    observeBookmarksUseCase: ObserveBookmarksUseCase,
    private val observeLoggedInStateUseCase: ObserveIsLoggedInStateUseCase,
    private val overviewPageAnalyticsTracking: OverviewPageAnalyticsTracking,
    private val updateBookmarkUseCase: UpdateBookmarkUseCase,
) : ViewModel() {

    private val _bookmarkFeedback: MutableSingleEventFlow<BookmarkFeedbackViewState> =
        mutableSingleEventFlow<BookmarkFeedbackViewState>()
    val bookmarkFeedback = _bookmarkFeedback.asFlow()

    /**
     * Only entries whose bookmarked flag is true are kept, so an item set to false drops out of
     * the set. Eager sharing starts collection when the ViewModel is created and keeps it in
     * viewModelScope. Until the first emission the set is empty, so every item reads as
     * NotBookmarked.
     */
    private val bookmarkedIds: StateFlow<Set<String>> = observeBookmarksUseCase()
        .map { bookmarks -> bookmarks.filter { it.bookmarked }.map { it.contentId }.toSet() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /**
     * transformLatest cancels the inner flow each time the login state changes. For example,
     * logging out while an item shows Bookmarked("a") stops the id tracking and emits Disabled.
     */
    fun bookmarkStateFor(viewData: OverviewContentFooterViewData): Flow<BookmarkViewState> =
        observeLoggedInStateUseCase()
            .transformLatest { isLoggedIn ->
                val contentId = viewData.bookmarkViewData.getContentId()
                emitAll(
                    if (isLoggedIn != LoggedInState.LOGGED_IN || contentId == null) {
                        flowOf(BookmarkViewState.Disabled)
                    } else {
                        // distinctUntilChanged stops repeats when other items change. If ids go
                        // from {a} to {a, b}, the footer for "a" emits Bookmarked("a") only once.
                        bookmarkedIds.map { ids ->
                            if (ids.contains(contentId)) {
                                BookmarkViewState.Bookmarked(contentId)
                            } else {
                                BookmarkViewState.NotBookmarked(contentId)
                            }
                        }.distinctUntilChanged()
                    }
                )
            }

    /**
     * The direction comes from the passed state rather than a fresh read of bookmarkedIds.
     * Bookmarked removes the bookmark, NotBookmarked adds one, and Disabled does nothing.
     */
    fun onBookmarkClick(
        state: BookmarkViewState,
        element: OverviewContentItemViewData,
    ) {
        val tap = OverviewPageInteraction.Tap(element).tap
        launch {
            when (state) {
                BookmarkViewState.Disabled -> Unit
                is BookmarkViewState.Bookmarked -> {
                    // Tracking and feedback run only after this call returns, so an exception here
                    // skips both.
                    updateBookmarkUseCase(state.contentId, false)
                    overviewPageAnalyticsTracking.trackBookmarkClickEvent(
                        contentId = state.contentId,
                        isAdded = false,
                        interaction = tap,
                    )
                    _bookmarkFeedback.tryEmit(unBookmarkedState)
                }

                is BookmarkViewState.NotBookmarked -> {
                    updateBookmarkUseCase(state.contentId, true)
                    overviewPageAnalyticsTracking.trackBookmarkClickEvent(
                        contentId = state.contentId,
                        isAdded = true,
                        interaction = tap,
                    )
                    _bookmarkFeedback.tryEmit(bookmarkedState)
                }
            }
        }
    }

    /**
     * Emits None so the feedback stream moves past the message the UI has just shown.
     */
    fun onBookmarkFeedbackShown() {
        _bookmarkFeedback.tryEmit(BookmarkFeedbackViewState.None)
    }

    /**
     * Only Article and Podcast tap actions supply an id. Disabled view data and every other action
     * give null, which bookmarkStateFor maps to Disabled.
     */
    private fun BookmarkViewData.getContentId(): String? {
        return when (this) {
            BookmarkViewData.Disabled -> null
            is BookmarkViewData.Enabled -> when (val action = tapAction) {
                is OverviewPageTapAction.Article -> action.id
                is OverviewPageTapAction.Podcast -> action.id
                else -> null
            }
        }
    }
}
