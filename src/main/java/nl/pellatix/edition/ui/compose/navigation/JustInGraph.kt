/*
 * Registers the Just In section as a nested navigation graph holding two destinations: the start
 * one shows the feed for the JustIn feed type, and the second shows search. Both screens get the
 * caller's navigation callback, so their navigation requests go back to the caller instead of
 * being handled here.
 */
package nl.pellatix.edition.ui.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import nl.pellatix.edition.navigation.FeedType
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.search.ui.SearchScreen
import nl.pellatix.edition.ui.feed.FeedScreen
import nl.pellatix.edition.viewmodel.feed.FeedSetupDelegateProvider

fun NavGraphBuilder.justInGraph(
    feedSetupDelegateProvider: FeedSetupDelegateProvider,
    onNavigationEvent: (event: NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit
) {
    // The nested graph gets its own route so the feed route can be its start destination
    navigation(
        route = NavigationRoute.Graph(NavigationRoute.JustIn).route,
        startDestination = NavigationRoute.JustIn.route,
    ) {
        composable(NavigationRoute.JustIn.route) {
            FeedScreen(
                feedSetupDelegateProvider = feedSetupDelegateProvider,
                feedType = FeedType.JustIn,
                onNavigateToPaywallEvent = onNavigateToPaywallEvent,
                onNavigationEvent = onNavigationEvent
            )
        }
        // The search route is the JustIn route, then "/", then the search route, so getRouteBase
        // maps it back to the JustIn route whenever that route holds no slash.
        composable(
            "${NavigationRoute.JustIn.route}/${NavigationRoute.Search.route}"
        ) {
            SearchScreen(onNavigationEvent = onNavigationEvent)
        }
    }
}
