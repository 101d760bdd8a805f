/*
 * Lays out child view models horizontally inside a box that has a border, rounded corners and a
 * background colour taken from a row model. The content lambda supplies pairs of view model and
 * model, and it is invoked again on each composition. Spaces receive weight 1 so that they absorb
 * leftover width. Other children are aligned vertically as the model says, and they are weighted
 * only when their own model gives a weight.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import be.pellatix.advertising.banner.xandr.model.VerticalAlignment

data class RowViewModel(
    private val nativeAdModel: NativeAdModel.Row,
    private val content: () -> Iterable<Pair<NativeAdViewModel, NativeAdModel>>,
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {

        val padding = nativeAdModel.padding
        // The radius is truncated to whole dp before pixel conversion, so 8.7 becomes 8 dp, which
        // is 16 px at density 2.
        val radius = with(LocalDensity.current) { nativeAdModel.cornerRadius.toInt().dp.toPx() }

        val alignment = when (nativeAdModel.alignment) {
            VerticalAlignment.top -> Alignment.Top
            VerticalAlignment.bottom -> Alignment.Bottom
            VerticalAlignment.center -> Alignment.CenterVertically
        }

        // The clip follows the border, so it trims the background and the content to the rounded
        // shape. Because padding precedes the size modifiers, an explicit width or height sizes
        // the content inside the padding. Without a width the row fills the available width, and
        // without a height it wraps its content.
        val backgroundModifier = modifier
            .border(
                width = nativeAdModel.borderWidth.dp,
                color = buildColor(nativeAdModel.borderColor),
                shape = RoundedCornerShape(radius)
            )
            .clip(RoundedCornerShape(radius))
            .background(buildColor(nativeAdModel.backgroundColor))
            .padding(padding.left.dp, padding.top.dp, padding.right.dp, padding.bottom.dp)
            .then(nativeAdModel.width?.let { Modifier.width(it.toInt().dp) } ?: Modifier.fillMaxWidth())
            .then(nativeAdModel.height?.let { Modifier.height(it.toInt().dp) } ?: Modifier)

        Row(
            modifier = backgroundModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            content().map { (viewModel, model) ->
                // Space is interpreted slightly differently when it's placed inside a row
                if (viewModel is SpaceViewModel) {
                    // Weight 1 makes each space share the row's remaining width with the other
                    // weighted children.
                    viewModel.ComposedView(Modifier.weight(1f))
                } else {
                    viewModel.ComposedView(
                        Modifier
                            .align(alignment)
                            .then(model.weight?.let { Modifier.weight(it.toFloat()) } ?: Modifier)
                    )
                }
            }
        }
    }
}
