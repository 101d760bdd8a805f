/*
 * Registers two overview destinations on a navigation graph builder, and both render OverviewPager
 * with the same navigation callback. The first entry sits at the home route and gets all three of
 * its arguments from defaults. The second entry is nested under a parent screen and reads urlPath
 * and title from path segments.
 */
package nl.pellatix.edition.ui.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.overview.presentation.pager.OverviewDestinationType
import nl.pellatix.edition.overview.presentation.pager.OverviewPager

fun NavGraphBuilder.overviewGraph(
    parentScreen: NavigationRoute,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit,
) {
    // Every argument has a default, so when the route supplies no values the home entry resolves
    // to urlPath "/home", a null title and destinationType Home.
    composable(
        route = NavigationRoute.Home.route,
        arguments = listOf(
            navArgument("urlPath") { defaultValue = "/home" },
            navArgument("title") { nullable = true; defaultValue = null },
            navArgument("destinationType") { defaultValue = OverviewDestinationType.Home },
        )
    ) {
        OverviewPager(
            onNavigationEvent = onNavigationEvent,
            onNavigateToPaywallEvent = onNavigationEvent,
        )
    }

    // With parentScreen Sections, the pattern is the parent's string form, then the overview
    // route, then {urlPath} and {title}. destinationType has no placeholder here, so on this entry
    // it always comes from its default, Section.
    composable(
        route = "$parentScreen" +
                "/${NavigationRoute.Overview.route}" +
                "/{urlPath}" +
                "/{title}",
        arguments = listOf(
            navArgument("urlPath") { type = NavType.StringType },
            navArgument("title") { type = NavType.StringType; nullable = true },
            navArgument("destinationType") { defaultValue = OverviewDestinationType.Section },
        )
    ) {
        OverviewPager(
            onNavigationEvent = onNavigationEvent,
            onNavigateToPaywallEvent = onNavigationEvent,
        )
    }
}
