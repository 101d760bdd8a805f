/*
 * Draws a native-ad box as a Compose Box whose border, rounded clip, background, padding and size
 * all come from the NativeAdModel.Box. It then composes each child view model inside it. The
 * content lambda is called again on every recomposition. Only the first element of each pair is
 * drawn; the second value is not read here.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import be.pellatix.advertising.banner.xandr.model.NativeAdModel

import kotlin.Pair

import androidx.compose.foundation.layout.Box as CustomBox

data class BoxViewModel(
    val nativeAdModel: NativeAdModel.Box,
    val content: () -> Iterable<Pair<NativeAdViewModel, Any?>>,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // RoundedCornerShape with a Float takes pixels, so the radius is turned into dp and then
        // into pixels. At density 2, a radius of 8.7 truncates to 8 and gives 16px.
        val cornerRadius =
            with(LocalDensity.current) { nativeAdModel.cornerRadius.toInt().dp.toPx() }

        // Padding comes before the size modifiers, so the given width and height are measured
        // inside the padding. A null width fills the available width, and a null height wraps the
        // content.
        CustomBox(
            modifier = modifier
                .border(
                    nativeAdModel.borderWidth.dp,
                    buildColor(nativeAdModel.borderColor),
                    shape = RoundedCornerShape(cornerRadius)
                )
                .clip(RoundedCornerShape(cornerRadius))
                .background(buildColor(nativeAdModel.backgroundColor))
                .padding(
                    nativeAdModel.padding.left.dp,
                    nativeAdModel.padding.top.dp,
                    nativeAdModel.padding.right.dp,
                    nativeAdModel.padding.bottom.dp
                )
                .then(nativeAdModel.width?.let { Modifier.width(it.toInt().dp) } ?: Modifier.fillMaxWidth())
                .then(nativeAdModel.height?.let { Modifier.height(it.toInt().dp) } ?: Modifier)
        ) {
            // Each child gets a fresh Modifier, not the caller's. Box stacks its children on top
            // of each other.
            content().forEach { it.first.ComposedView(modifier = Modifier) }
        }
    }
}
