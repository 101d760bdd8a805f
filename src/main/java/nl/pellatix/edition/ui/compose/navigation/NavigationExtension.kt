/*
 * Builds the route strings used to navigate, and reads back a destination's route base.
 */
package nl.pellatix.edition.ui.compose.navigation

import android.net.Uri
import androidx.navigation.NavDestination
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.model.EditionNavigationArgs
import nl.pellatix.edition.navigation.model.NavigationEvent

fun NavDestination?.getRouteBase(): String? {
    // A null destination or route gives null, and a route with no "/" comes back whole; for
    // example, "a/b?x=1" gives "a".
    return this?.route?.substringBefore("/")
}

fun getEditionRoute(
    route: String,
    navigationArgs: EditionNavigationArgs
): String {
    // A null or empty id drops the editionId query, so the route ends with the toggle state.
    return if (!navigationArgs.id.isNullOrEmpty()) {
        "$route/${navigationArgs.initialToggleState}?editionId=${navigationArgs.id}"
    } else {
        "$route/${navigationArgs.initialToggleState}"
    }
}

fun getFeedSectionsRoute(event: NavigationEvent.FeedSection): String {
    // Only the title is URL-encoded, so a space, "/" or "?" in it cannot break the path or query;
    // sectionPath goes in unchanged.
    return if (!event.title.isNullOrEmpty()) {
        "${NavigationRoute.FeedSection.route}/${event.sectionPath}?feedTitle=${Uri.encode(event.title)}"
    } else {
        "${NavigationRoute.FeedSection.route}/${event.sectionPath}"
    }
}

fun getFeedListRoute(event: NavigationEvent.FeedList): String {
    // Builds the same shape as the section route, with listPath in place of sectionPath.
    return if (!event.title.isNullOrEmpty()) {
        "${NavigationRoute.FeedList.route}/${event.listPath}?feedTitle=${Uri.encode(event.title)}"
    } else {
        "${NavigationRoute.FeedList.route}/${event.listPath}"
    }
}
