/*
 * Lists the navigation scaffold's destinations as a closed set, and each one pairs a raw-resource
 * icon, a string-resource label and the route to navigate to. Because the class is sealed and its
 * items are data objects, the set is fixed at compile time and a when over NavigationItem can be
 * exhaustive. Each item equals only itself and prints its own name.
 */
package nl.pellatix.edition.ui.components.navigationscaffold

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import nl.pellatix.edition.R
import nl.pellatix.edition.navigation.NavigationRoute

sealed class NavigationItem(
    @RawRes val icon: Int,
    @StringRes val label: Int,
    val screenRoute: NavigationRoute
) {
    /**
     * Edition, JustIn, Popular, Sections, Specials and TvGuide wrap their routes in
     * NavigationRoute.Graph, while Home and Today pass their routes directly.
     */
    data object Edition : NavigationItem(
        icon = R.raw.lottie_icon_edition,
        label = R.string.SectionList_editionLandingPage_title,
        screenRoute = NavigationRoute.Graph(
            NavigationRoute.Edition
        )
    )

    data object Home : NavigationItem(
        icon = R.raw.lottie_icon_today,
        label = R.string.LiveViewer_today_alternativeTitle,
        screenRoute = NavigationRoute.Home
    )

    data object JustIn : NavigationItem(
        icon = R.raw.lottie_icon_just_in,
        label = R.string.LiveViewer_justIn_title,
        screenRoute = NavigationRoute.Graph(
            NavigationRoute.JustIn
        )
    )

    data object Popular : NavigationItem(
        icon = R.raw.lottie_icon_popular,
        label = R.string.LiveViewer_popular_title,
        screenRoute = NavigationRoute.Graph(
            NavigationRoute.Popular
        )
    )

    data object Sections : NavigationItem(
        icon = R.raw.lottie_icon_sections,
        label = R.string.LiveFeed_sections_title,
        screenRoute = NavigationRoute.Graph(
            NavigationRoute.Sections
        )
    )

    data object Specials : NavigationItem(
        icon = R.raw.lottie_icon_specials,
        label = R.string.LiveViewer_specials_title,
        screenRoute = NavigationRoute.Graph(
            NavigationRoute.Specials
        )
    )

    /**
     * Shares its icon and label with Home, so only the route tells the two items apart.
     */
    data object Today : NavigationItem(
        icon = R.raw.lottie_icon_today,
        label = R.string.LiveViewer_today_alternativeTitle,
        screenRoute = NavigationRoute.Today
    )

    data object TvGuide : NavigationItem(
        icon = R.raw.lottie_icon_tv_guide,
        label = R.string.LiveViewer_tvGuide_title,
        screenRoute = NavigationRoute.Graph(
            NavigationRoute.TvGuide
        )
    )
}
