/*
 * Checks the window size-class breakpoints, choosing a brand's colours from its flavour name per
 * light and dark mode, and that every brand's light text colour differs from its background.
 */
package nl.pellatix.edition.ui.components.system

import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.colors.brands.getColors
import nl.pellatix.edition.ui.components.system.colors.brands.paroolDarkColors
import nl.pellatix.edition.ui.components.system.colors.brands.volkskrantLightColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class AppThemeRulesTest {

    @Test
    fun windowSizeClassesChangeAtTheirBreakpoints() {
        // Width changes class at 600 and 840: 599 is Compact, 600 is Medium and 840 is Expanded.
        assertEquals(WindowWidthSizeClass.Compact, inferWindowWidthSizeClass(599))
        assertEquals(WindowWidthSizeClass.Medium, inferWindowWidthSizeClass(600))
        assertEquals(WindowWidthSizeClass.Expanded, inferWindowWidthSizeClass(840))
        // Height changes at 440, from Compact to Medium; 900 is already Expanded.
        assertEquals(WindowHeightSizeClass.Compact, inferWindowHeightSizeClass(439))
        assertEquals(WindowHeightSizeClass.Medium, inferWindowHeightSizeClass(440))
        assertEquals(WindowHeightSizeClass.Expanded, inferWindowHeightSizeClass(900))
    }

    @Test
    fun brandFromTheFlavourPicksItsColoursPerMode() {
        val brand = DpgBrand.fromFlavour("parool")
        assertEquals(DpgBrand.Parool, brand)
        // getColors(true) gives the dark set, false the light one.
        assertEquals(paroolDarkColors, brand.getColors(true))
        assertNotEquals(brand.getColors(false).primary, brand.getColors(true).primary)
        // The flavour "Volkskrant" starts with a capital and still resolves, to the light
        // Volkskrant colours.
        assertEquals(volkskrantLightColors, DpgBrand.fromFlavour("Volkskrant").getColors(false))
    }

    @Test
    fun everyBrandsLightTextDiffersFromItsBackground() {
        // Each DpgBrand entry is checked in light mode.
        DpgBrand.entries.map { it.getColors(false) }.forEach { assertNotEquals(it.backgroundPrimary, it.foregroundPrimary) }
    }
}
