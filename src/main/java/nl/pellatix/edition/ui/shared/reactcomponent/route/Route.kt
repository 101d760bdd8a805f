/*
 * Lists the routes the app knows. parseRoute maps a string to the constant with exactly the same
 * case-sensitive name, and for any unknown string it logs an error and returns null instead of
 * throwing.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

enum class Route {
    editionViewer,
    articleDetail,
    photoCarousel,
    liveMenuSearch,
    liveMenuPushSettings,
    editionMenuPushSettings,
    editionArchive,
    webView,
    menuLogin,
    menuLogout,
    liveMenuGoalAlert,
    liveFeed;

    companion object {
        fun parseRoute(route: String): Route? = try {
            valueOf(route)
        } catch (ex: IllegalArgumentException) {
            Tolbaaken.log(
                null,
                "Could not found a route named: $route",
                error = ex,
                level = TolbaakenLogLevel.Error
            )
            null
        }
    }
}
