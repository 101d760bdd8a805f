/*
 * Lists the app's navigation destinations as route strings and maps them to navigation events. A
 * Graph wraps another route and names its nested graph by appending Graph.
 */
package nl.pellatix.edition.navigation

import nl.pellatix.edition.navigation.model.EditionNavigationArgs
import nl.pellatix.edition.navigation.model.NavigationEvent

sealed class NavigationRoute(val route: String) {
    data object Today : NavigationRoute("Today")
    data object Popular : NavigationRoute("Popular")
    data object JustIn : NavigationRoute("JustIn")
    data object Sections : NavigationRoute("Sections")
    data object TvGuide : NavigationRoute("TvGuide")
    data object Bookmarks : NavigationRoute("Bookmarks")
    data object Edition : NavigationRoute("Edition")
    data object Overview : NavigationRoute("Overview")
    data object Search : NavigationRoute("Search")
    data object Specials : NavigationRoute("Specials")
    data object Home : NavigationRoute("Home")
    data object FeedSection : NavigationRoute("FeedSections")
    data object FeedList : NavigationRoute("FeedList")

    /**
     * For example, Graph(Today).route is "TodayGraph".
     */
    data class Graph(val startDestination: NavigationRoute) : NavigationRoute("${startDestination.route}Graph")

    /**
     * Declared as a member extension, so callers need a NavigationRoute dispatch receiver in
     * scope, such as code inside this class.
     */
    fun NavigationRoute.toNavigationEvent(): NavigationEvent {
        /**
         * A Graph is matched by its start destination, so "TodayGraph" is stripped to "Today" and
         * gives NavigationEvent.Today. Bookmarks, Overview, Search, FeedSection and FeedList have
         * no branch and fall back to Today.
         */
        return when ((if (this is NavigationRoute.Graph) this.route.removeSuffix("Graph") else this.route)) {
            NavigationRoute.Home.route -> NavigationEvent.Home
            NavigationRoute.Today.route -> NavigationEvent.Today
            NavigationRoute.Popular.route -> NavigationEvent.Popular
            NavigationRoute.JustIn.route -> NavigationEvent.JustIn
            NavigationRoute.Sections.route -> NavigationEvent.Sections
            NavigationRoute.TvGuide.route -> NavigationEvent.TvGuide
            // Edition is the only case that carries arguments. Here they are built from null.
            NavigationRoute.Edition.route -> NavigationEvent.Edition(EditionNavigationArgs(null))
            NavigationRoute.Specials.route -> NavigationEvent.Specials
            else -> NavigationEvent.Today
        }
    }
}
