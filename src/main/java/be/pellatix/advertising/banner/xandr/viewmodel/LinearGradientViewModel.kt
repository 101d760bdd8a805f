/*
 * Paints a linear gradient that fills the available space, built from a gradient model's colour
 * stops and optional start and stop points. Points given in dp become pixels at the current
 * density. A missing start falls back to the top-left origin, and a missing stop falls back to
 * Offset.Infinite. An empty Canvas exists only to carry the background modifier.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import be.pellatix.advertising.banner.xandr.model.NativeAdModel

class LinearGradientViewModel(private val nativeAdModel: NativeAdModel.LinearGradient) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        val density = LocalDensity.current
        
        // For example, a start of (10, 20) dp at density 2 becomes (20, 40) px.
        val startOffset = nativeAdModel.start?.let { start ->
            with(density) {
                Offset(start.x.dp.toPx(), start.y.dp.toPx())
            }
        } ?: Offset.Zero

        // With Offset.Infinite as the end, Compose runs the gradient to the bottom-right corner of
        // the drawn area.
        val endOffset = nativeAdModel.stop?.let { stop ->
            with(density) {
                Offset(stop.x.dp.toPx(), stop.y.dp.toPx())
            }
        } ?: Offset.Infinite

        val backgroundModifier = Modifier
            .background(
                brush = Brush.linearGradient(
                    *nativeAdModel.colorStops
                        .map { it.position to buildColor(it.color) }
                        .toTypedArray(),
                    start = startOffset,
                    end = endOffset,
                )
            )
            .fillMaxSize()

        Canvas(modifier = backgroundModifier) {}
    }
}
