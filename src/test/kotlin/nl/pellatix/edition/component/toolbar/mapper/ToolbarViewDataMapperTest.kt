/*
 * Checks the toolbar title decoration each brand maps to: two brands get an underline whose margin
 * is checked, the first also for thickness, against the spacing and size values, and a third brand
 * gets None.
 */
package nl.pellatix.edition.component.toolbar.mapper

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import org.junit.Assert.assertEquals
import org.junit.Test

class ToolbarViewDataMapperTest {

    @Test
    fun `underlined brands get their own margin and thickness, the others no decoration`() {
        // The cast also acts as an assertion: if the mapper returns any decoration other than
        // Underline, it throws ClassCastException and the test fails.
        val deMorgen = DpgBrand.DeMorgen.mapToToolbarTitleDecoration() as ToolbarViewData.Decoration.Underline
        assertEquals(Spacing.x200, deMorgen.margin)
        assertEquals(Size.x025, deMorgen.thickness)
        val volkskrant = DpgBrand.Volkskrant.mapToToolbarTitleDecoration() as ToolbarViewData.Decoration.Underline
        assertEquals(Spacing.x000, volkskrant.margin)
        assertEquals(ToolbarViewData.Decoration.None, DpgBrand.Parool.mapToToolbarTitleDecoration())
    }
}
