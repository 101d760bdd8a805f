/*
 * Places a timeline point over a vertical dashed line, both top-centred in a Box sized by the
 * caller's modifier. One hasDecoration flag decides whether the dashed line appears and which
 * marker TimePoint draws. Read-history state is applied only to the point, not to the line.
 */
package nl.pellatix.edition.list.teaser.ui.timeline

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.readhistory.ui.ReadHistoryState
import nl.pellatix.readhistory.ui.applyReadHistory

@Composable
fun TimelineDot(
    modifier: Modifier,
    hasDecoration: Boolean,
    color: Color,
    backgroundColor: Color,
    pointShape: Shape,
    dashedLineColor: Color,
    state: ReadHistoryState?
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        if (hasDecoration) {
            // fillMaxHeight stretches the line to the Box's height, while the top and bottom
            // padding keep its ends inset from the Box edges.
            DashedLine(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .padding(top = Spacing.x150, bottom = Spacing.x050),
                color = dashedLineColor,
            )
        }
        // Declared after the line, so it draws on top and its background hides the part of the
        // line it overlaps.
        TimePoint(
            modifier = Modifier.applyReadHistory(state),
            color = color,
            backgroundColor = backgroundColor,
            pointShape = pointShape,
            hasDecoration = hasDecoration,
        )
    }
}
