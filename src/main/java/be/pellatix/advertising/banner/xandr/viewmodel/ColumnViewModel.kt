/*
 * Renders native-ad children as a styled column, taking border, rounded clipping, background,
 * padding and an optional fixed size from the column model. The content lambda yields pairs of a
 * child view model and its model. Each child composes itself with a weight modifier chosen here:
 * spaces share the leftover height, and other children get a weight only when their model sets
 * one.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.xandr.model.NativeAdModel

data class ColumnViewModel(
    val nativeAdModel: NativeAdModel.Column,
    val content: () -> Iterable<Pair<NativeAdViewModel, NativeAdModel>>,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        val density = LocalDensity.current
        // RoundedCornerShape receives pixels here, so the dp radius is first converted with the
        // current density; for example, a radius of 8 at density 2 becomes 16 px.
        val cornerRadius = with(density) { nativeAdModel.cornerRadius.dp.toPx() }
        val cornerShape = RoundedCornerShape(cornerRadius)

        // The border comes before clip, so it is drawn around the shape unclipped, while the
        // background is clipped. Height and width come after padding, so they size the inner area:
        // a height of 100 with top and bottom padding of 8 gives 116 dp overall.
        Column(
            modifier = modifier
                .border(
                    width = nativeAdModel.borderWidth.dp,
                    color = nativeAdModel.borderColor.buildColor(),
                    shape = cornerShape,
                )
                .clip(cornerShape)
                .background(nativeAdModel.backgroundColor.buildColor())
                .padding(
                    start = nativeAdModel.padding.left.dp,
                    top = nativeAdModel.padding.top.dp,
                    end = nativeAdModel.padding.right.dp,
                    bottom = nativeAdModel.padding.bottom.dp,
                )
                .then(nativeAdModel.height?.let { Modifier.height(height = it.dp) } ?: Modifier)
                .then(nativeAdModel.width?.let { Modifier.width(width = it.dp) } ?: Modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content().forEach { (viewModel, model) ->
                if (viewModel is SpaceViewModel) {
                    // Every SpaceViewModel gets weight 1, whatever its model says; with two spaces
                    // and a child of weight 2, spare height splits 1:1:2.
                    viewModel.ComposedView(Modifier.weight(1f))
                } else {
                    val modifier = model.weight?.let { Modifier.weight(it.toFloat()) } ?: Modifier
                    viewModel.ComposedView(modifier)
                }
            }
        }
    }
}
