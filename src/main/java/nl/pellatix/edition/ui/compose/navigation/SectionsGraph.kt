/*
 * Builds the nested sections graph, with the section list as its start destination, plus bookmarks
 * and a section-scoped search. It also holds the feed section, overview and feed list destinations
 * added by helper builders. Every screen here gets the same onNavigationEvent callback, while the
 * feed setup provider and paywall callback go on only to the helpers. Each helper is given
 * Sections as parent screen, and overviewGraph uses it as the prefix of its nested overview route.
 */
package nl.pellatix.edition.ui.compose.navigation

import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import nl.pellatix.edition.bookmark.ui.BookmarksScreen
import nl.pellatix.edition.feature.sections.ui.SectionsScreen
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.search.ui.SearchScreen
import nl.pellatix.edition.sections.R
import nl.pellatix.edition.viewmodel.feed.FeedSetupDelegateProvider

fun NavGraphBuilder.sectionsGraph(
    feedSetupDelegateProvider: FeedSetupDelegateProvider,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit,
) {
    navigation(
        startDestination = NavigationRoute.Sections.route,
        route = NavigationRoute.Graph(NavigationRoute.Sections).route,
    ) {
        composable(NavigationRoute.Sections.route) {
            // The puzzles title is looked up in string resources during composition and passed to
            // the screen as plain text.
            SectionsScreen(
                puzzlesTitle = stringResource(R.string.SectionList_puzzles_title),
                onNavigationEvent = { onNavigationEvent(it) },
            )
        }

        composable(NavigationRoute.Bookmarks.route) {
            BookmarksScreen { onNavigationEvent(it) }
        }

        composable(NavigationRoute.Sections.route + "/${NavigationRoute.Search.route}") {
            SearchScreen { onNavigationEvent(it) }
        }

        feedSectionComposable(
            parentScreen = NavigationRoute.Sections,
            feedSetupDelegateProvider = feedSetupDelegateProvider,
            onNavigationEvent = onNavigationEvent,
            onNavigateToPaywallEvent = onNavigateToPaywallEvent,
        )

        // Because this call sits inside the navigation block, overviewGraph's home-route overview
        // entry is also registered as part of the sections graph.
        overviewGraph(
            parentScreen = NavigationRoute.Sections,
            onNavigationEvent = onNavigationEvent,
            onNavigateToPaywallEvent = onNavigateToPaywallEvent,
        )

        feedListComposable(
            parentScreen = NavigationRoute.Sections,
            feedSetupDelegateProvider = feedSetupDelegateProvider,
            onNavigationEvent = onNavigationEvent,
            onNavigateToPaywallEvent = onNavigateToPaywallEvent,
        )
    }
}
