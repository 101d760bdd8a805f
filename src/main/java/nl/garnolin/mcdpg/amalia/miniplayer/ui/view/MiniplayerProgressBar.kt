/*
 * Draws a rounded track that fills its bounds and overlays a start-aligned indicator whose width
 * is the given fraction of the track width.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.px.DpPxUtil

@Composable
fun MiniplayerProgressBar(
    indicatorColor: Color,
    trackColor: Color,
    progressFraction: Float,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(modifier.fillMaxSize().background(color = trackColor, shape = CircleShape), contentAlignment = Alignment.CenterStart) {
        // The measured maximum width in pixels is scaled by the fraction, truncated to an integer
        // and converted to dp. A 300-pixel track at 0.5 gives 150 pixels, and 0 gives zero width.
        val indicatorWidth = DpPxUtil.pxToDp((constraints.maxWidth * progressFraction).toInt())
        // CenterStart on the parent pins the indicator to the start edge. It fills the full height
        // with the same circular shape as the track.
        Box(Modifier.fillMaxHeight().width(indicatorWidth).background(color = indicatorColor, shape = CircleShape))
    }
}
