/*
 * Checks coachmark placement against one fixed anchor: the popup offset for Top alignment, and
 * where the notch sits as a fraction of the tooltip's width.
 */
package nl.pellatix.edition.ui.components.widget.coachmark

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test

class CoachmarkPlacementTest {

    private val anchor = Rect(40f, 10f, 140f, 50f)

    @Test
    fun thePopupSitsBelowTheAnchorAndItsNotchPointsAtTheAnchorsCenter() {
        assertEquals(IntOffset(90, 40), getPopupOffsetRelative(PositionAlignment.Top, anchor))
        val tooltip = Rect(0f, 50f, 300f, 150f)
        // 0.3 is the anchor's center x of 90, from (40 + 140) / 2, divided by the 300-wide tooltip
        // that starts at x 0.
        assertEquals(0.3f, calculateAdjustedCenter(PositionAlignment.Top, anchor, tooltip, 400.dp, 800.dp), 0.001f)
        // not measured yet: the notch sits in the middle
        assertEquals(0.5f, calculateAdjustedCenter(PositionAlignment.Top, anchor, Rect.Zero, 400.dp, 800.dp), 0f)
    }
}
