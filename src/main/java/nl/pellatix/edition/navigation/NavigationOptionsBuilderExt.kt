/*
 * Pops the back stack to a root route, Today by default, and keeps the top destination single.
 */
package nl.pellatix.edition.navigation

import androidx.navigation.NavOptionsBuilder

internal fun NavOptionsBuilder.clearBackStackToLevel(inclusive: Boolean = false, rootRoute: String = NavigationRoute.Today.route) {
    popUpTo(
        route = rootRoute,
        popUpToBuilder = { this.inclusive = inclusive },
    )
    launchSingleTop = true
}
