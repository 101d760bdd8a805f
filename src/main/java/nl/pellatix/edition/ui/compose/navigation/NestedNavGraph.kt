package nl.pellatix.edition.ui.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import nl.pellatix.edition.navigation.NavigationRoute

/**
 * A tab's nested graph: its routes under [NavigationRoute.Graph] of the tab, starting at the tab.
 */
fun NavGraphBuilder.nestedNavGraph(startDestination: NavigationRoute, builder: NavGraphBuilder.() -> Unit) {
    navigation(
        startDestination = startDestination.route,
        route = NavigationRoute.Graph(startDestination).route,
        builder = builder,
    )
}
