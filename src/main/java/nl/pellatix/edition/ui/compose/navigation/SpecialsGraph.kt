/*
 * Registers the Specials section as a nested navigation graph keyed by NavigationRoute.Specials,
 * holding two destinations: a feed screen at the Specials route and a search screen below it. Both
 * screens pass navigation events back to the caller's onNavigationEvent. Only the feed also gets
 * the shared feed setup provider and the paywall callback.
 */
package nl.pellatix.edition.ui.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import nl.pellatix.edition.navigation.FeedType
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.search.ui.SearchScreen
import nl.pellatix.edition.ui.feed.FeedScreen
import nl.pellatix.edition.viewmodel.feed.FeedSetupDelegateProvider

public fun NavGraphBuilder.specialsGraph(
    feedSetupDelegateProvider: FeedSetupDelegateProvider,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit,
) {
    nestedNavGraph(NavigationRoute.Specials) {
        composable(route = NavigationRoute.Specials.route) {
            FeedScreen(
                feedType = FeedType.Specials,
                feedSetupDelegateProvider = feedSetupDelegateProvider,
                onNavigationEvent = { onNavigationEvent(it) },
                onNavigateToPaywallEvent = onNavigateToPaywallEvent
            )
        }
        // The search route is the Specials route, a slash and the search route, so routes "x" and
        // "y" give "x/y" and search sits under this section's path.
        composable(
            route = NavigationRoute.Specials.route +
                "/${NavigationRoute.Search.route}",
        ) {
            SearchScreen(
                onNavigationEvent = { onNavigationEvent(it) }
            )
        }
    }
}
