/*
 * Draws a vertical dashed line that fills its canvas. The canvas width is the stroke thickness and
 * the canvas height is the line length, so the caller's modifier sets both.
 */
package nl.pellatix.edition.list.teaser.ui.timeline

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.ui.components.system.AppTheme

@Composable
fun DashedLine(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.textPrimary,
) {
    Canvas(modifier = modifier) {
        // Each dash is 4dp, followed by a 2.667dp gap, and a phase of 0 starts the line with a
        // dash.
        val pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(4.dp.toPx(), 2.667.dp.toPx()),
            phase = 0.dp.toPx(),
        )

        val componentWidth = size.width
        val componentHeight = size.height

        // The line runs at x = width/2 with a stroke as wide as the canvas, so it covers the full
        // width. For example, a 2px canvas draws at x=1 and covers 0 to 2px.
        drawLine(
            color = color,
            start = Offset(x = componentWidth / 2, y = 0f),
            end = Offset(x = componentWidth / 2, y = componentHeight),
            strokeWidth = componentWidth,
            pathEffect = pathEffect,
        )
    }
}
