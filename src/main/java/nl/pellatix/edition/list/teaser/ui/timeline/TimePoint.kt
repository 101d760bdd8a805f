/*
 * Draws one marker on a timeline: a box with its own background and vertical padding that centres
 * either the theme's decoration point or, when decoration is off, two short tilted strokes.
 * TimePoint picks the variant from hasDecoration. EndTimePoint stacks two Line strokes with
 * spacers, and each Line is a thin bar rotated by a fixed angle.
 */
package nl.pellatix.edition.list.teaser.ui.timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.ui.compose.LegacyAppTheme

@Composable
fun TimePoint(
    modifier: Modifier = Modifier,
    color: Color,
    backgroundColor: Color,
    pointShape: Shape,
    hasDecoration: Boolean = true
) {
    // Background is applied before padding, so the padded strip above and below the point is also
    // filled with backgroundColor.
    Box(
        modifier
            .background(backgroundColor)
            .padding(top = Spacing.x050, bottom = Spacing.x100),
        contentAlignment = Alignment.Center
    ) {
        if (hasDecoration) {
            // Gets a fresh Modifier because the caller's modifier is already used on the
            // surrounding Box.
            LegacyAppTheme.decorations.timelineDecoration.TimePoint(
                Modifier,
                color,
                pointShape
            )
        } else {
            // In this branch pointShape is ignored and only color is used.
            EndTimePoint(color)
        }
    }
}

@Composable
fun EndTimePoint(color: Color) {
    Column(
        modifier = Modifier.padding(top = Spacing.x025),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Line(color)
        // A 2 dp gap separates the two strokes, and the trailing 4 dp spacer adds room below the
        // second one.
        Spacer(modifier = Modifier.height(2.dp))
        Line(color)
        Spacer(modifier = Modifier.height(4.dp))
    }
}

@Composable
fun Line(color: Color) {
    // Rotation is a draw-time transform, so layout still reserves an unrotated 7 by 1.5 dp box.
    Box(
        Modifier
            .rotate(-15f)
            .height(1.5.dp)
            .width(7.dp)
            .background(color)
    )
}
