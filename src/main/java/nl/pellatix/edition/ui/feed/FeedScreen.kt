/*
 * Shows one feed as a full screen: it gets a FeedViewModel set up for the given feed type,
 * collects its pay wall, toolbar profile and ad slot state, and draws them in a Scaffold with a
 * top bar and the Feed content. Pay walls are drawn in the same Box after the feed, so they sit on
 * top of it. Navigation requests reach the caller by two paths: callbacks passed into child
 * composables, and events that the view model emits, which FeedNavigationHandler collects. Ad
 * refresh planning runs both when the screen view is tracked and when the ad screen resumes.
 */
package nl.pellatix.edition.ui.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.feed.ui.Feed
import nl.pellatix.edition.feed.ui.view.teasers.FeedAdvertisementRefreshState
import nl.pellatix.edition.navigation.FeedType
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.presentation.ui.PayWallPresenter
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.resources
import nl.pellatix.edition.viewmodel.feed.FeedSetupDelegateProvider
import nl.pellatix.edition.viewmodel.feed.FeedViewModel
import nl.pellatix.ui.widget.UpdateRequiredDialog

@Composable
internal fun FeedScreen(
    feedType: FeedType,
    feedSetupDelegateProvider: FeedSetupDelegateProvider,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit,
) {
    val feedViewModel: FeedViewModel = getViewModel(feedSetupDelegateProvider, feedType)
    val payWallState by feedViewModel.payWallState.collectAsStateWithLifecycle()
    val snackBarHostState = remember { SnackbarHostState() }
    // Remembered once per composition, so each recomposition reads the same holder object instead
    // of asking the view model for it again.
    val updateRequiredState = remember { feedViewModel.updateRequiredState }
    val toolbarProfile by feedViewModel.toolbarProfile.collectAsStateWithLifecycle(
        ToolbarViewData.ToolbarAction.Profile.ProfileGuest,
    )
    val advertisementsSlotConfig by feedViewModel.advertisementsSlotConfigFlow.collectAsStateWithLifecycle(emptyMap())
    // A literal title wins over the resource id; when both are null the title is null.
    val toolbarTitle = feedType.title ?: feedType.titleResourceId?.let { ResourceString(it)(resources()) }

    // The dialog is only part of the composition while the value stays true.
    if (updateRequiredState.value) {
        val context = LocalContext.current
        UpdateRequiredDialog(context) { onNavigationEvent(NavigationEvent.UpdateApp) }
    }

    Scaffold(
        topBar = {
            FeedTopBar(
                title = toolbarTitle,
                toolbarProfile = toolbarProfile,
                navigation = getToolbarNavigation(feedType),
                onNavigationClickListener = feedViewModel::toolbarActionHandler,
                onMenuClickListener = { onNavigationEvent(NavigationEvent.Settings) },
            )
        },
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The title and snackbar state passed here are the same ones the top bar and pay walls
            // use.
            Feed(
                title = toolbarTitle,
                viewModel = feedViewModel,
                snackbarHostState = snackBarHostState,
                onFeedInteraction = feedViewModel::onInteraction,
                advertisementsSlotConfig = advertisementsSlotConfig,
                onPushPermission = { onNavigationEvent(NavigationEvent.PushPermission) },
                onAdScreenResumed = {
                    FeedAdvertisementRefreshState.feedResumeCount++
                    feedViewModel.planAdRefreshOnReturning()
                    feedViewModel.refresh()
                },
            )
            // Copied into a local value because a delegated property cannot be smart cast to
            // PayWallState.Available.
            val currentPayWallState = payWallState
            if (currentPayWallState is PayWallState.Available) {
                // Every available pay wall gets its own presenter, and all of them share one
                // snackbar host state.
                for (payWall in currentPayWallState.payWalls) {
                    PayWallPresenter(
                        payWall = payWall,
                        state = snackBarHostState,
                        onDismiss = { onNavigationEvent(NavigationEvent.Close) },
                        onPayWallEvent = onNavigateToPaywallEvent,
                    )
                }
            }
        }
    }
    // Placed outside the Scaffold so that collecting navigation events does not depend on the
    // layout content.
    FeedNavigationHandler(feedViewModel, onNavigationEvent)
    ScreenViewTrackingHandler(
        trackScreenView = {
            feedViewModel.planAdRefreshOnReturning()
            feedViewModel.trackScreenView()
        },
        onScreenLeave = {},
    )
}

@Composable
private fun getViewModel(
    feedSetupProvider: FeedSetupDelegateProvider,
    feedType: FeedType,
): FeedViewModel {
    // Hilt runs creationCallback only when it creates the view model, so the provider is asked for
    // a delegate at most once per view model instance.
    return hiltViewModel<FeedViewModel, FeedViewModel.Factory>(
        creationCallback = { factory ->
            val feedSetupDelegate = feedSetupProvider(feedType)
            factory.create(feedSetupDelegate)
        },
    )
}

/**
 * Feed lists and sections show a back arrow; every other feed type shows search.
 */
private fun getToolbarNavigation(feedType: FeedType): ToolbarViewData.ToolbarNavigation =
    when (feedType) {
        is FeedType.FeedList,
        is FeedType.FeedSection,
        -> ToolbarViewData.ToolbarNavigation.Back

        else -> ToolbarViewData.ToolbarNavigation.Search
    }

@Composable
private fun FeedNavigationHandler(
    feedViewModel: FeedViewModel,
    onNavigateEvent: (NavigationEvent) -> Unit,
) {
    // Keyed on Unit, so collection starts once on entering composition, is not restarted by
    // recomposition, and is cancelled when the handler leaves composition.
    LaunchedEffect(Unit) {
        feedViewModel.navigateEvent.collect { onNavigateEvent(it) }
    }
}
