/*
 * Sets the sizes and shape of timeline items for this brand and draws no separator between them.
 * The class is open, so other decorations can subclass it and override these values.
 */
package nl.pellatix.ui.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.ui.compose.decoration.BaseTimelineDecoration

open class BrandedTimelineDecoration() : BaseTimelineDecoration() {
    override val imageSize: Dp = 80.dp
    override val timePointSize: Dp = 7.dp
    /**
     * RoundedCornerShape clamps each corner to half the smaller side, so a 50 dp radius on the 7
     * dp time point draws a full circle.
     */
    override val timePointShape: Shape = RoundedCornerShape(50.dp)

    /**
     * The overriding body is empty, so nothing is emitted between timeline items.
     */
    @Composable
    override fun Separator(modifier: Modifier) {
        // No separator by default
    }
}
