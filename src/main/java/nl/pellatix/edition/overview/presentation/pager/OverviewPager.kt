/*
 * Hosts the overview pages of one route. OverviewPagerViewModel supplies the tab data and url
 * paths. The tab row and HorizontalPager share one PagerState, and each page renders an
 * OverviewScreen keyed by its url path. A tab click goes first to the view model for tracking,
 * then scrolls the pager in a coroutine.
 */
package nl.pellatix.edition.overview.presentation.pager


import nl.pellatix.edition.ui.components.system.colors.invoke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import nl.pellatix.edition.feature.component.bookmark.model.BookmarkFeedbackViewState
import nl.pellatix.edition.feature.component.bookmark.ui.BookmarkFeedbackSnackBarHost
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.overview.presentation.bookmark.OverviewPageBookmarkViewModel
import nl.pellatix.edition.overview.presentation.screen.OverviewScreen
import nl.pellatix.edition.ui.components.snackbar.SnackBarContainer

/**
 * The overview pages of a home or section route: a tab row over a pager when the BFF gives tabs,
 * else the one page. Each page is an OverviewScreen; its navigation events go to onNavigationEvent.
 */
@Composable
fun OverviewPager(
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (NavigationEvent) -> Unit,
) {
    val viewModel: OverviewPagerViewModel = hiltViewModel()
    val viewData by viewModel.viewData.collectAsStateWithLifecycle()
    val urlPaths = viewModel.pageUrlPaths(viewData)
    // initialPage is used only when the state is first created, so tabs that arrive later don't
    // move the pager. The page count reads urlPaths: it is 1 (the route's own path) before tabs
    // load, then the number of tabs.
    val pagerState = rememberPagerState(initialPage = viewData?.selectedIndex ?: 0) { urlPaths.size }
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize()) {
        // currentPage can exceed the tab list, e.g. page 3 with 2 tabs gives index 1. coerceIn(0,
        // lastIndex) would throw on an empty list, so this relies on the view model only setting
        // non-empty tabs.
        viewData?.let { tabs ->
            OverviewPagerTabRow(
                modifier = Modifier.fillMaxWidth(),
                viewData = tabs,
                selectedTabIndex = pagerState.currentPage.coerceIn(0, tabs.items.lastIndex),
                onTabItemClick = { index, title ->
                    viewModel.onTabItemClick(index, title)
                    scope.launch { pagerState.animateScrollToPage(index) }
                },
            )
        }
        // Pages keep their state by url path, so the paths must be unique; a duplicate path would
        // break the pager's keys.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { urlPaths[it] },
        ) { page ->
            OverviewScreen(
                urlPath = urlPaths[page],
                isCurrentPage = pagerState.currentPage == page,
                onNavigationEvent = onNavigationEvent,
            )
        }
    }
    // The pages' footers share this bookmark model: its feedback shows once, over the pager.
    val bookmarkModel: OverviewPageBookmarkViewModel = hiltViewModel()
    // A Flow rather than a StateFlow is collected here, so it needs an initial value; None shows
    // no snackbar until feedback arrives.
    val bookmarkFeedback by bookmarkModel.bookmarkFeedback.collectAsStateWithLifecycle(initialValue = BookmarkFeedbackViewState.None)
    val snackbarHostState = remember { SnackbarHostState() }
    // Reporting that the feedback was shown lets the view model clear it, so the same message
    // doesn't show again.
    SnackBarContainer { BookmarkFeedbackSnackBarHost(bookmarkFeedback, snackbarHostState) { bookmarkModel.onBookmarkFeedbackShown() } }
}
