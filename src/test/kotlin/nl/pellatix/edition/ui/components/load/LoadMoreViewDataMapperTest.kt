/*
 * Checks that the load-more mapper takes its chevron and border from the brand and passes the load
 * state through unchanged.
 */
package nl.pellatix.edition.ui.components.load

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.viewdata.RawString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoadMoreViewDataMapperTest {

    @Test
    fun brandDecidesChevronAndBorder() {
        val label = RawString("Meer laden")
        // The mapper is built per brand and then called with a state and label.
        val parool = LoadMoreViewDataMapper(DpgBrand.Parool)(LoadMoreState.Idle, label)
        val libelle = LoadMoreViewDataMapper(DpgBrand.Libelle)(LoadMoreState.Loading, label)

        assertTrue(parool.showChevronIcon)
        assertEquals(LoadMoreButtonViewData.BorderStyle.Rounded, parool.buttonBorderStyle)
        assertFalse(libelle.showChevronIcon)
        assertEquals(LoadMoreButtonViewData.BorderStyle.Border, libelle.buttonBorderStyle)
        assertEquals(LoadMoreState.Loading, libelle.state)
    }
}
