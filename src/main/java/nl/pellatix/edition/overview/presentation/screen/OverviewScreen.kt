/*
 * Renders the overview page for one URL path. OverviewScreen gets a view model keyed by that path,
 * collects its page state and load-more state while the lifecycle allows, and passes them with the
 * view model's callbacks to OverviewScreenContent. That content wraps everything in
 * pull-to-refresh, crossfades between the loading, success and error layouts, and shows a snackbar
 * when loading more fails. OverviewErrorContent picks a full error screen or a snackbar over the
 * last valid data. Screen tracking runs whenever the page becomes current, and navigation events
 * flow from the view model to the caller.
 */
package nl.pellatix.edition.overview.presentation.screen


import nl.pellatix.edition.ui.components.system.colors.invoke
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore.OverviewLoadMoreState
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.error.ErrorScreenBehaviour
import nl.pellatix.edition.ui.components.error.ErrorSnackBar
import nl.pellatix.edition.ui.components.refresh.PullRefreshContent
import nl.pellatix.edition.ui.components.system.AppTheme

@Composable
fun OverviewScreen(
    urlPath: String,
    isCurrentPage: Boolean,
    onNavigationEvent: (NavigationEvent) -> Unit
) {
    // viewModel in composable, keyed and created per url path.
    val viewModel =
        hiltViewModel<OverviewViewModel, OverviewViewModel.Factory>(key = urlPath) { factory ->
            factory.create(urlPath)
        }

    // collect view states as state.
    val viewState: OverviewViewState by viewModel.viewState.collectAsStateWithLifecycle()
    // The refresh indicator shows only for a Loading state whose isPullToRefresh flag is set.
    // Success, Error, or a Loading state without the flag all give false.
    val isPullToRefresh = (viewState as? OverviewViewState.Loading)?.isPullToRefresh ?: false
    // The list state is remembered above the crossfade and passed to both the success and error
    // layouts. That way they share one scroll position across state changes.
    val listState = rememberLazyListState()
    val loadMoreState by viewModel.loadMoreState.collectAsStateWithLifecycle()

    // track screen info when this page becomes the current one.
    LaunchedEffect(isCurrentPage) {
        // The effect restarts each time isCurrentPage changes. Tracking therefore fires on every
        // switch to true and is skipped on the switch to false.
        if (isCurrentPage) viewModel.trackScreenInfoEvent()
    }

    // forward navigation events from the viewModel to the navigation handler.
    LaunchedEffect(Unit) { viewModel.navigateEvent.collect { onNavigationEvent(it) } }

    OverviewScreenContent(
        isPullToRefresh,
        viewState,
        listState,
        loadMoreState,
        onPullRefresh = viewModel::onPullRefresh,
        onInteraction = viewModel::onInteraction,
        onRetryClick = viewModel::onRetryClick
    )
}

@Composable
fun OverviewScreenContent(
    isPullToRefresh: Boolean,
    viewState: OverviewViewState,
    listState: LazyListState,
    loadMoreState: OverviewLoadMoreState,
    onPullRefresh: () -> Unit,
    onInteraction: (OverviewPageInteraction) -> Unit,
    onRetryClick: () -> Unit
) {
    // pull to refresh state.
    PullRefreshContent(
        modifier = Modifier.background(AppTheme.colors.backgroundPrimary),
        isRefreshing = isPullToRefresh,
        onPullRefresh = onPullRefresh
    ) {
        // Crossfade is keyed on the state class, not the state value. A new Success replacing a
        // Success updates in place, and only a switch between Loading, Success and Error fades
        // over 600 ms.
        Crossfade(
            targetState = viewState::class,
            label = "cross fade overview state",
            animationSpec = tween(600)
        ) { stateClass ->
            // Only render content for the state that is currently shown.
            if (stateClass != viewState::class) return@Crossfade
            when (viewState) {
                is OverviewViewState.Loading -> {
                    // Show loading state.
                    OverviewLoadingContent()
                }

                is OverviewViewState.Success -> {
                    // Show success state.
                    OverviewScreenContent(viewState.viewData, listState, onInteraction)
                }

                is OverviewViewState.Error -> {
                    // Show error state.
                    OverviewErrorContent(viewState, listState, onRetryClick, onInteraction)
                }
            }
            when (loadMoreState) {
                is OverviewLoadMoreState.Error -> {
                    // The explicit cast is needed because loadMoreState is a delegated property,
                    // so it cannot be smart cast. The snackbar's action sends LoadMore again to
                    // retry the failed load.
                    ErrorSnackBar(
                        viewData = (loadMoreState as OverviewLoadMoreState.Error).error,
                        duration = SnackbarDuration.Short,
                    ) {
                        onInteraction(OverviewPageInteraction.LoadMore)
                    }
                }

                OverviewLoadMoreState.Idle,
                OverviewLoadMoreState.Loading,
                is OverviewLoadMoreState.Success,
                -> {
                    // Do nothing.
                }
            }
        }
    }
}

@Composable
fun OverviewErrorContent(
    viewState: OverviewViewState.Error,
    listState: LazyListState,
    onRetryClick: () -> Unit,
    onInteraction: (OverviewPageInteraction) -> Unit
) {
    // A null lastValidState means there is no earlier data, so the error fills the screen.
    // Otherwise it shows as a snackbar.
    ErrorScreen(
        behaviour = if (viewState.lastValidState == null) ErrorScreenBehaviour.Full else ErrorScreenBehaviour.Snackbar,
        viewData = viewState.errorViewData,
        onRetryClick = onRetryClick
    )
    // If earlier data exists, it is drawn again with the shared list state, so scrolling continues
    // while the error is reported.
    viewState.lastValidState?.run {
        OverviewScreenContent(viewData, listState, onInteraction)
    }
}
