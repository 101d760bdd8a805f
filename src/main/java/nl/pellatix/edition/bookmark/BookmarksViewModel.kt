/*
 * Backs the bookmarks screen. Two collectors started in init drive it. The login state either
 * reloads the first page or switches to LoginRequired. The bookmark stream keeps the set of
 * content ids that are no longer bookmarked. showList combines the pages loaded so far with that
 * set, drops removed items and publishes Empty or Success. load fetches a page of the "bookmarks"
 * list feed and either replaces the loaded pages or appends to them. Navigation goes out as single
 * events, and refresh progress as a separate flag.
 */
package nl.pellatix.edition.bookmark

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import nl.pellatix.common.DpgBrand
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.bookmark.domain.ObserveBookmarksUseCase
import nl.pellatix.edition.bookmark.ui.BookmarkListState
import nl.pellatix.edition.feature.bookmark.R
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWith
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent
import nl.pellatix.edition.feed.data.FeedRepository
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.list.teaser.ui.ListInteraction
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserViewData
import nl.pellatix.edition.list.teaser.ui.model.extensions.toViewData
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.ui.components.error.ErrorViewData
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.ui.components.load.LoadMoreViewDataMapper
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The logged-in user's bookmarks: the list feed of bookmarked articles, a page at a time. An article un-bookmarked in
 * this session leaves the list at once; a logged-out user is asked to log in.
 */
@HiltViewModel
class BookmarksViewModel @Inject constructor(
    private val feedRepository: FeedRepository,
    private val brand: DpgBrand,
    private val trackingDelegate: TrackingDelegate,
    observeBookmarksUseCase: ObserveBookmarksUseCase,
    observeIsLoggedInStateUseCase: ObserveIsLoggedInStateUseCase,
) : ViewModel() {

    /**
     * Each navigation event is emitted once through tryEmit.
     */
    private val _navigationEvent = mutableSingleEventFlow<NavigationEvent>()
    val navigateEvent = _navigationEvent.asFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshingFlow: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * Stays Initial until the first page, an error or the login state arrives.
     */
    private val _bookmarkListState = MutableStateFlow<BookmarkListState>(BookmarkListState.Initial)
    val bookmarkListStateFlow: StateFlow<BookmarkListState> = _bookmarkListState.asStateFlow()

    private val loadMoreViewDataMapper = LoadMoreViewDataMapper(brand)
    private val loadMoreLabel = ResourceString(R.string.TileList_loadMoreButtonWithoutSectionTitle)
    /**
     * All pages fetched so far, merged into one list; null before the first successful load.
     */
    private var loaded: ListTeaserViewData? = null
    /**
     * Content ids reported as not bookmarked. The whole set is replaced on each emission rather
     * than added to.
     */
    private var removed = emptySet<String>()
    private var loadMoreState = LoadMoreState.Idle
    /**
     * True only after a refresh load, so the screen jumps to the top for a fresh first page but
     * not after loading more.
     */
    private var scrollToTop = false
    private var isLoggedIn = false

    init {
        // The tracking scope is set before anything loads, so events carry the screen name and
        // page type.
        trackingDelegate.setScope(FirebaseTrackingEvent("screen_name" to "bookmarks", "page_type" to "bookmarks"))
        launch {
            // distinctUntilChanged skips a reload when the same login state is emitted again.
            observeIsLoggedInStateUseCase().distinctUntilChanged().collect { state ->
                isLoggedIn = state == LoggedInState.LOGGED_IN
                // Logging out shows LoginRequired at once. The loaded pages stay in memory, but
                // showList publishes nothing while logged out.
                if (isLoggedIn) load(refresh = true) else _bookmarkListState.value = BookmarkListState.LoginRequired
            }
        }
        launch {
            observeBookmarksUseCase().collect { bookmarks ->
                removed = bookmarks.filter { !it.bookmarked }.map { it.contentId }.toSet()
                showList()
            }
        }
    }

    private fun showList() {
        val list = loaded?.let { it.copy(items = it.items.filter { item -> item.shortId !in removed }) }
        // Nothing is published before the first page arrives or while logged out, so Initial or
        // LoginRequired stays on screen.
        if (list == null || !isLoggedIn) return
        // Empty checks the list after filtering, so un-bookmarking the last shown article turns
        // the screen into Empty.
        _bookmarkListState.value = if (list.items.isEmpty()) {
            BookmarkListState.Empty
        } else {
            // The load-more button's state and label are mapped for the brand on every publish.
            BookmarkListState.Success(list, loadMoreViewDataMapper(loadMoreState, loadMoreLabel), scrollToTop)
        }
    }

    /** The first page again, or the page after those shown. */
    private suspend fun load(refresh: Boolean) {
        // On refresh the shown pages are ignored, so the request has a null cursor, starts from
        // the beginning, and its result replaces the old pages.
        val shown = loaded.takeUnless { refresh }
        // The last teaser number of the pages shown is the cursor for the next page.
        when (val result = feedRepository.getListFeed(BOOKMARKS_LIST_PATH, shown?.lastTeaserNumber)) {
            is ResultOf.Success -> {
                val page = result.value.listTeaser.toViewData(brand)
                scrollToTop = refresh
                loadMoreState = LoadMoreState.Idle
                // For example, 20 shown items plus a page of 20 give 40 items; all other fields,
                // such as lastTeaserNumber, come from the new page.
                loaded = if (shown == null) page else page.copy(items = shown.items + page.items)
                showList()
            }
            is ResultOf.Error -> {
                loadMoreState = LoadMoreState.Idle
                // An error on the first page replaces the screen with the error view. An error
                // while loading more keeps the list and only resets the button.
                if (shown == null) _bookmarkListState.value = BookmarkListState.ErrorStateBookmark(errorViewData)
                else showList()
            }
        }
    }

    fun onPullRefresh() {
        // Refresh does nothing while logged out.
        if (!isLoggedIn) return
        launch {
            // The flag stays true for the whole load, success or error.
            _isRefreshing.value = true
            load(refresh = true)
            _isRefreshing.value = false
        }
    }

    fun onErrorRetryClicked(state: BookmarkListState.ErrorStateBookmark) {
        // Going back to Initial removes the error view while the first page reloads.
        _bookmarkListState.value = BookmarkListState.Initial
        launch { load(refresh = true) }
    }

    fun onListInteraction(interaction: ListInteraction) {
        when (interaction) {
            is ListInteraction.ItemClick -> {
                val item = interaction.item
                // An article id wins over an external url; an item with neither emits nothing.
                val event = item.shortId?.let { NavigationEvent.Articles(ArticleDestination.Default(it)) }
                    ?: item.externalUrl?.let { NavigationEvent.Url(it) }
                event?.let { _navigationEvent.tryEmit(it) }
            }
            ListInteraction.LoadMoreClick -> {
                // Taps are ignored while a load-more runs, so the same next page is not fetched
                // twice.
                if (loadMoreState == LoadMoreState.Loading) return
                loadMoreState = LoadMoreState.Loading
                scrollToTop = false
                // Publishing before the fetch shows the button's Loading state at once.
                showList()
                launch { load(refresh = false) }
            }
        }
    }

    fun onCloseClicked() {
        _navigationEvent.tryEmit(NavigationEvent.Back)
    }

    fun onLoginClicked() {
        _navigationEvent.tryEmit(NavigationEvent.Login(isLoggedIn = false, loginMedium = LoginMedium.OTHER))
    }

    fun onScreenView() {
        // A new page view id is taken before the screen event is tracked.
        trackingDelegate.updatePageViewId()
        trackWith(getFirebaseScreenInfoEvent(), trackingDelegate)
    }

    private companion object {
        /**
         * The list path passed to getListFeed for both the first and the following pages.
         */
        const val BOOKMARKS_LIST_PATH = "bookmarks"

        val errorViewData = ErrorViewData(
            illustration = R.drawable.error_generic_icon,
            message = ResourceString(R.string.Android_snackbar_error_generic),
            actionText = ResourceString(R.string.Android_snackbar_error_retryButton),
        )
    }
}
