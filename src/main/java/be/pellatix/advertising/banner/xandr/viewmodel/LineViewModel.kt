/*
 * Draws a thin line in the model's color on a full-width canvas that is inset by the model's
 * padding.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.xandr.model.NativeAdModel

internal class LineViewModel(
    private val nativeAdModel: NativeAdModel.Line,
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        val lineColor = buildColor(nativeAdModel.lineColor)

        Canvas(
            modifier
                .fillMaxWidth()
                .padding(
                    start = nativeAdModel.padding.left.dp,
                    top = nativeAdModel.padding.top.dp,
                    end = nativeAdModel.padding.right.dp,
                    bottom = nativeAdModel.padding.bottom.dp,
                ),
        ) {
            // The line joins the canvas's top-left and bottom-right corners, so it is horizontal
            // only when the canvas has zero height: a 300 by 0 px canvas gives (0,0) to (300,0),
            // while any height makes it diagonal. The stroke width is in pixels, not dp.
            drawLine(
                color = lineColor,
                start = Offset(0f, 0f),
                end = Offset(size.width, size.height),
                strokeWidth = 1f
            )
        }
    }

}
