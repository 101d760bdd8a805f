/*
 * Registers the TV guide section as a nested navigation graph keyed by NavigationRoute.TvGuide,
 * with the same layout as the Specials graph: a feed screen at the section route and a search
 * screen below it. Both screens forward navigation events to onNavigationEvent. The feed is built
 * with FeedType.TvGuide and also receives the feed setup provider and the paywall callback.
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

public fun NavGraphBuilder.tvGuideGraph(
    feedSetupDelegateProvider: FeedSetupDelegateProvider,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit,
) {
    nestedNavGraph(NavigationRoute.TvGuide) {
        composable(
            route = NavigationRoute.TvGuide.route,
        ) {
            FeedScreen(
                feedType = FeedType.TvGuide,
                feedSetupDelegateProvider = feedSetupDelegateProvider,
                onNavigationEvent = { onNavigationEvent(it) },
                onNavigateToPaywallEvent = onNavigateToPaywallEvent
            )
        }
        // Joining the TvGuide route with the search route, for example "a" and "b" into "a/b",
        // keeps this search destination under the TV guide path.
        composable(
            route = NavigationRoute.TvGuide.route +
                "/${NavigationRoute.Search.route}",
        ) {
            SearchScreen(
                onNavigationEvent = { onNavigationEvent(it) }
            )
        }
    }
}
