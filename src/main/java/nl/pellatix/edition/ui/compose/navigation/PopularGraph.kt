/*
 * Adds a nested graph for the popular feed whose start destination is the popular route, so
 * navigating to the graph route opens the feed first. The feed and the search screen under it both
 * forward events to the shared onNavigationEvent callback. Only the feed receives the paywall
 * callback and the feed setup provider.
 */
package nl.pellatix.edition.ui.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import nl.pellatix.edition.navigation.FeedType
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.search.ui.SearchScreen
import nl.pellatix.edition.ui.feed.FeedScreen
import nl.pellatix.edition.viewmodel.feed.FeedSetupDelegateProvider

fun NavGraphBuilder.popularGraph(
    feedSetupDelegateProvider: FeedSetupDelegateProvider,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit,
) {
    navigation(
        startDestination = NavigationRoute.Popular.route,
        route = NavigationRoute.Graph(NavigationRoute.Popular).route,
    ) {
        composable(NavigationRoute.Popular.route) {
            FeedScreen(
                feedType = FeedType.Popular,
                onNavigationEvent = { onNavigationEvent(it) },
                feedSetupDelegateProvider = feedSetupDelegateProvider,
                onNavigateToPaywallEvent = onNavigateToPaywallEvent,
            )
        }

        // The search route is the popular route plus "/" plus the search route, which keeps it
        // distinct from the sections graph's search entry, built the same way.
        composable(NavigationRoute.Popular.route + "/${NavigationRoute.Search.route}") {
            SearchScreen { onNavigationEvent(it) }
        }
    }
}
