package nl.pellatix.ui.compose.decoration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * How timeline teasers look: the image size, the time point and the separator between items.
 */
abstract class BaseTimelineDecoration {
    abstract val imageSize: Dp
    abstract val timePointSize: Dp
    abstract val timePointShape: Shape

    @Composable
    abstract fun Separator(modifier: Modifier)

    /** The point on the timeline: [shape] (the item's own) filled with [color], timePointSize big. */
    @Composable
    open fun TimePoint(modifier: Modifier, color: Color, shape: Shape = timePointShape) {
        Box(modifier.size(timePointSize).clip(shape).background(color))
    }
}
