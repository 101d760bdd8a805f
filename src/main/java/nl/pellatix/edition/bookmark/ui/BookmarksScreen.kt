/*
 * Shows the bookmarks screen. The public composable gets a Hilt view model, collects its
 * refreshing flag and list state in a lifecycle-aware way, passes the view model's navigation
 * events on to the caller, and hands everything to a private stateless overload. That overload
 * puts a toolbar and pull-to-refresh inside a Scaffold and picks the content from the list state:
 * loading, empty, login required, error or the teaser list. The list content scrolls back to the
 * top when a success state asks for it.
 */
package nl.pellatix.edition.bookmark.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.UUID
import nl.pellatix.edition.bookmark.BookmarksViewModel
import nl.pellatix.edition.bookmark.onboarding.BookmarksEmptyContent
import nl.pellatix.edition.bookmark.onboarding.BookmarksLoginRequiredContent
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.list.teaser.ui.ListInteraction
import nl.pellatix.edition.list.teaser.ui.ListTeaserList
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserViewData
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.error.ErrorViewData
import nl.pellatix.edition.ui.components.load.LoadMoreButtonViewData
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.ui.components.refresh.PullRefreshContent
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.ui.widget.genericviews.GenericViews

@Composable
fun BookmarksScreen(onNavigateEvent: (NavigationEvent) -> Unit) {
    val model = hiltViewModel<BookmarksViewModel>()
    // Remembered at the outer level so the same host survives recomposition and switches between
    // list states; only the error branch uses it.
    val snackbarHostState = remember { SnackbarHostState() }
    val isRefreshing by model.isRefreshingFlow.collectAsStateWithLifecycle()
    val listState by model.bookmarkListStateFlow.collectAsStateWithLifecycle()
    // Keyed on Unit, so collection starts once when the screen enters composition and is not
    // restarted on recomposition. It is cancelled when the screen leaves composition, so events
    // emitted after that are not forwarded from here.
    LaunchedEffect(Unit) {
        model.navigateEvent
            .collect {
                onNavigateEvent(it)
            }
    }

    // Screen-view reporting is handed to the view model's onScreenView.
    ScreenViewTrackingHandler(trackScreenView = model::onScreenView)
    BookmarksScreen(
        isRefreshing = isRefreshing,
        listState = listState,
        snackbarHostState = snackbarHostState,
        onPullRefresh = model::onPullRefresh,
        onBackClicked = model::onCloseClicked,
        onListInteraction = model::onListInteraction,
        onErrorRetryClicked = model::onErrorRetryClicked,
        onLoginClicked = model::onLoginClicked,
    )
}

@Composable
private fun BookmarksScreen(
    isRefreshing: Boolean,
    listState: BookmarkListState,
    snackbarHostState: SnackbarHostState,
    onPullRefresh: () -> Unit,
    onBackClicked: () -> Unit,
    onListInteraction: (ListInteraction) -> Unit,
    onErrorRetryClicked: (BookmarkListState.ErrorStateBookmark) -> Unit,
    onLoginClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            BookmarksToolbar(onCloseClick = onBackClicked)
        }
    ) { paddingValues ->
        PullRefreshContent(
            modifier = Modifier
                .padding(paddingValues)
                .background(AppTheme.colors.backgroundPrimary),
            isRefreshing = isRefreshing,
            onPullRefresh = onPullRefresh,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Empty and Initial are matched by equality, while the other three are type
                // checks. The type checks smart-cast listState, so their fields can be read
                // directly.
                when (listState) {
                    BookmarkListState.Empty -> {
                        BookmarksEmptyContent()
                    }

                    is BookmarkListState.ErrorStateBookmark -> {
                        // The retry lambda captures the error state from this composition and
                        // passes that exact instance back to the view model.
                        BookmarksErrorContent(
                            errorViewData = listState.errorViewData,
                            snackbarHostState = snackbarHostState,
                            onRetry = {
                                onErrorRetryClicked(listState)
                            },
                        )
                    }

                    is BookmarkListState.LoginRequired -> BookmarksLoginRequiredContent(onLoginClicked)
                    // Until the first real state arrives, a generic loading view is shown instead
                    // of an empty list.
                    BookmarkListState.Initial -> GenericViews.LoadingState()
                    is BookmarkListState.Success -> BookmarksContent(
                        listViewData = listState.listViewData,
                        loadMoreViewData = listState.loadMoreViewData,
                        scrollToTop = listState.scrollToTop,
                        onListInteraction = onListInteraction,
                    )
                }
            }
        }
    }
}

@Composable
private fun BookmarksContent(
    listViewData: ListTeaserViewData,
    loadMoreViewData: LoadMoreButtonViewData,
    scrollToTop: Boolean,
    onListInteraction: (ListInteraction) -> Unit,
) {
    // Remembered, so the scroll position survives recomposition while the success branch stays on
    // screen. It is lost when another state replaces the list.
    val lazyListState = rememberLazyListState()
    ListTeaserList(
        listState = lazyListState,
        listViewData = listViewData,
        sectionType = SectionType.DEFAULT,
        loadMoreViewData = loadMoreViewData,
        onListInteraction = onListInteraction,
    )
    // A fresh key on every composition so the scroll check runs again each time
    val scrollState = UUID.randomUUID()
    // The key changes on every recomposition, so the effect is cancelled and relaunched each time.
    // While scrollToTop stays true, every recomposition animates back to item 0. For example, a
    // new page of listViewData arriving with scrollToTop still true jumps the list back up. When
    // it is false, the relaunch does nothing.
    LaunchedEffect(scrollState) {
        if (scrollToTop) {
            lazyListState.animateScrollToItem(0)
        }
    }
}

@Composable
private fun BookmarksErrorContent(
    errorViewData: ErrorViewData,
    snackbarHostState: SnackbarHostState,
    onRetry: () -> Unit,
) {
    // The retry click and the snackbar host are passed straight through, so showing messages is
    // left to ErrorScreen.
    ErrorScreen(
        viewData = errorViewData,
        state = snackbarHostState,
        onRetryClick = onRetry,
    )
}

/**
 * Sample load-more data in the Loading state with a bordered button, no chevron and a default text
 * style.
 */
private val loadMoreViewDataPreview = LoadMoreButtonViewData(
    state = LoadMoreState.Loading,
    buttonLabel = RawString("more plx"),
    buttonLabelStyle = TextStyle(),
    showChevronIcon = false,
    buttonBorderStyle = LoadMoreButtonViewData.BorderStyle.Border,
)
