package nl.pellatix.edition.ui.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import nl.pellatix.edition.feature.edition.edition.EditionScreen
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.model.EditionInitialToggleState
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.search.ui.SearchScreen

/**
 * Registers the edition screens inside one nested graph, so the graph route can be used to enter
 * or pop them as a group.
 */
fun NavGraphBuilder.editionGraph(
                 onNavigationEvent: (NavigationEvent) -> Unit,
                 onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit) {
    val route = NavigationRoute.Edition.route
    val graph = NavigationRoute.Graph(route = NavigationRoute.Edition).route
    // The bare route is the start destination, so entering the graph opens EditionScreen without a
    // toggle argument.
    navigation(startDestination = route, route = graph) {
        // editionInitToggle is a path argument with no default, so this pattern only matches when
        // a toggle value is given. editionId is an optional query parameter that is null when left
        // out.
        composable(
            "$route/{editionInitToggle}?editionId={editionId}",
            arguments = listOf(
                navArgument("editionId") { type = NavType.StringType; nullable = true; defaultValue = null },
                navArgument("editionInitToggle") {
                    type = NavType.EnumType(
                        EditionInitialToggleState::class.java
                    )
                }
            ),
        ) {
            EditionScreen(
                onNavigationEvent = { onNavigationEvent(it) },
                onNavigateToPaywallEvent = onNavigateToPaywallEvent)
        }
        composable(route) {
            EditionScreen(
                onNavigationEvent = { onNavigationEvent(it) },
                onNavigateToPaywallEvent = onNavigateToPaywallEvent)
        }
        // Search is registered beneath the edition route, as "<edition route>/<search route>".
        composable("$route/${NavigationRoute.Search.route}") {
            SearchScreen(onNavigationEvent = { onNavigationEvent(it) })
        }
    }
}
