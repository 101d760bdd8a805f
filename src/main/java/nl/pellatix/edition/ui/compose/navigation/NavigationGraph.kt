/*
 * Hosts the top-level navigation in a NavHost that opens at the given start route. It holds the
 * Today feed as a root destination, the per-section nested graphs, a search destination, and the
 * feed section, feed list and overview destinations. Every screen gets the same two callbacks, so
 * navigation and paywall requests always flow up to the caller.
 */
package nl.pellatix.edition.ui.compose.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.NavHostController
import nl.pellatix.edition.navigation.FeedType
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.search.ui.SearchScreen
import nl.pellatix.edition.ui.feed.FeedScreen
import nl.pellatix.edition.viewmodel.feed.FeedSetupDelegateProvider

@Composable
fun NavigationGraph(
    feedSetupDelegateProvider: FeedSetupDelegateProvider,
    navController: NavHostController,
    startDestination: NavigationRoute,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit,
    onNavigationEvent: (event: NavigationEvent) -> Unit
) {
    NavHost(navController = navController, startDestination = startDestination.route) {
        // Today's feed sits directly in the root graph rather than in a nested graph of its own.
        composable(route = NavigationRoute.Today.route) {
            FeedScreen(
                feedSetupDelegateProvider = feedSetupDelegateProvider,
                feedType = FeedType.Today,
                onNavigateToPaywallEvent = onNavigateToPaywallEvent,
                onNavigationEvent = onNavigationEvent
            )
        }
        // Unlike the other section graphs, editionGraph gets no feed setup provider.
        editionGraph(onNavigationEvent, onNavigateToPaywallEvent)
        justInGraph(feedSetupDelegateProvider, onNavigationEvent, onNavigateToPaywallEvent)
        specialsGraph(feedSetupDelegateProvider, onNavigationEvent, onNavigateToPaywallEvent)
        popularGraph(feedSetupDelegateProvider, onNavigationEvent, onNavigateToPaywallEvent)
        tvGuideGraph(feedSetupDelegateProvider, onNavigationEvent, onNavigateToPaywallEvent)
        sectionsGraph(feedSetupDelegateProvider, onNavigationEvent, onNavigateToPaywallEvent)

        // The search route hangs under the start destination's route, so search opens under
        // whichever section the host starts on, and getRouteBase on this destination returns the
        // start route's base.
        composable(
            route = "${startDestination.route}/${NavigationRoute.Search.route}"
        ) {
            SearchScreen(onNavigationEvent = onNavigationEvent)
        }

        feedSectionComposable(
            feedSetupDelegateProvider = feedSetupDelegateProvider,
            onNavigationEvent = onNavigationEvent,
            onNavigateToPaywallEvent = onNavigateToPaywallEvent
        )
        feedListComposable(
            feedSetupDelegateProvider = feedSetupDelegateProvider,
            onNavigationEvent = onNavigationEvent,
            onNavigateToPaywallEvent = onNavigateToPaywallEvent
        )
        // The home overview's pages open under the Home route base, where its taps ask for them.
        overviewGraph(
            parentScreen = NavigationRoute.Home,
            onNavigationEvent = onNavigationEvent,
            onNavigateToPaywallEvent = onNavigateToPaywallEvent,
        )
    }
}
