/*
 * Draws four L-shaped corner strokes on a DrawScope; the sizes are given in dp and converted to
 * pixels for the current density.
 */
package nl.pellatix.ui.compose.decoration

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws a square bracket hook in each corner of the element, in [color].
 */
fun DrawScope.drawBackgroundHooks(color: Color) {
    val stroke = 2.dp.toPx()
    val hook = 16.dp.toPx()
    // Each line is inset by half the stroke width so the whole stroke stays inside the bounds
    // instead of being clipped at the edge.
    val half = stroke / 2
    // Each pair holds a corner and its inward direction; top-right, for example, uses (-1, 1), so
    // its arms run left and down.
    listOf(
        Offset(half, half) to Offset(1f, 1f),
        Offset(size.width - half, half) to Offset(-1f, 1f),
        Offset(half, size.height - half) to Offset(1f, -1f),
        Offset(size.width - half, size.height - half) to Offset(-1f, -1f),
    ).forEach { (corner, direction) ->
        drawLine(color, corner, corner + Offset(direction.x * hook, 0f), stroke)
        drawLine(color, corner, corner + Offset(0f, direction.y * hook), stroke)
    }
}
