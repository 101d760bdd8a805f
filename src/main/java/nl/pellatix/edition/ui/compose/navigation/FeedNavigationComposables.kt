/*
 * Registers feed destinations under a parent screen's route prefix. One destination is a section
 * feed addressed by a section path, and the other is a list feed addressed by a list path; both
 * take an optional feedTitle query. Each reads its arguments from the back-stack entry, wraps them
 * in a FeedType and renders FeedScreen with the shared delegate provider and callbacks. The
 * section variant also registers the overview graph under the same parent.
 */
package nl.pellatix.edition.ui.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import nl.pellatix.edition.navigation.FeedType
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.ui.feed.FeedScreen
import nl.pellatix.edition.viewmodel.feed.FeedSetupDelegateProvider

fun NavGraphBuilder.feedSectionComposable(
    parentScreen: NavigationRoute = NavigationRoute.Today,
    feedSetupDelegateProvider: FeedSetupDelegateProvider,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit
) {
    val route = NavigationRoute.FeedSection.route

    // The prefix is parentScreen's string form, not its route property, so the same section
    // pattern can be registered once per parent, and callers must build the matching string.
    composable("$parentScreen/$route/{sectionPath}?feedTitle={feedTitle}",
        arguments = listOf(
            navArgument("sectionPath") {
                type = NavType.StringType
            },
            navArgument("feedTitle") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            })) {backStackEntry ->
        val sectionPath = backStackEntry.arguments?.getString("sectionPath") ?: ""
        val feedTitle = backStackEntry.arguments?.getString("feedTitle") ?: ""
        val feedSource = FeedType.FeedSection(sectionPath = sectionPath, title = feedTitle)
        FeedScreen(
            feedSource,
            feedSetupDelegateProvider,
            { onNavigationEvent(it) },
            onNavigateToPaywallEvent
        )
    }

    // The overview graph gets the same parent and callbacks but not the feed setup provider, so
    // each call adds both the section feed and the overview routes.
    overviewGraph(
        parentScreen = parentScreen,
        onNavigationEvent = onNavigationEvent,
        onNavigateToPaywallEvent = onNavigateToPaywallEvent,
    )
}

fun NavGraphBuilder.feedListComposable(
    parentScreen: NavigationRoute = NavigationRoute.Today,
    feedSetupDelegateProvider: FeedSetupDelegateProvider,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onNavigateToPaywallEvent: (PayWallRouter.Destination) -> Unit
) {
    val route = NavigationRoute.FeedList.route

    composable("$parentScreen/$route/{listPath}?feedTitle={feedTitle}",
        arguments = listOf(
            navArgument("listPath") {
                type = NavType.StringType
            },
            navArgument("feedTitle") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            })) {backStackEntry ->
        val sectionPath = backStackEntry.arguments?.getString("listPath") ?: ""
        val feedTitle = backStackEntry.arguments?.getString("feedTitle") ?: ""
        val feedSource = FeedType.FeedList(listPath = sectionPath, title = feedTitle)
        FeedScreen(
            feedSource,
            feedSetupDelegateProvider,
            { onNavigationEvent(it) },
            onNavigateToPaywallEvent
        )
    }
}
