/*
 * Runs the navigation use case's tab list through the view-data mapper for two brands. It checks
 * the tab count, the first route and the selected colours, each given as a light and dark pair.
 */
package nl.pellatix.edition.domain.navigation

import androidx.compose.ui.graphics.Color
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The navigation bar's tabs and their brand colours, as NavigationItemsViewModel builds them.
 */
class NavigationItemsTest {

    @Test
    fun tabsFollowTheGraphsAndTheSelectedColoursTheBrand() {
        // The use case is invoked with no arguments, and its result is shared by both brand
        // mappers below.
        val items = GetNavigationItemsUseCase()()
        val trouw = NavigationItemViewDataMapper(DpgBrand.Trouw)(items)
        assertEquals(7, trouw.items.size)
        assertEquals(NavigationRoute.Today, trouw.items.first().route)
        // The first argument comes from AppLightColors and the second from AppDarkColors.
        assertEquals(RawColor(AppLightColors.endeavour500, AppDarkColors.endeavour500), trouw.selectedLabelColor)

        val deMorgen = NavigationItemViewDataMapper(DpgBrand.DeMorgen)(items)
        // For DpgBrand.DeMorgen the selected icon is transparent in light mode and neutral_1000 in
        // dark mode. Its label uses neutral_1000 in both.
        assertEquals(RawColor(Color.Transparent, AppDarkColors.neutral_1000), deMorgen.selectedIconColor)
        assertEquals(RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000), deMorgen.selectedLabelColor)
    }
}
