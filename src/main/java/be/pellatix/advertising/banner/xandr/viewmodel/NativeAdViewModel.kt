/*
 * Defines the base type that every native ad view model renders through ComposedView, with the
 * modifier supplied by its parent, plus a theme-aware colour parser.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import be.pellatix.advertising.banner.xandr.model.Color as ColorModel

sealed class NativeAdViewModel {

    @Composable
    abstract fun ComposedView(modifier: Modifier)
}

@Composable
fun buildColor(color: ColorModel): Color {
        // Dark theme picks the model's dark string, and any string that parseColor rejects yields
        // gray.
        val colorString = if (isSystemInDarkTheme()) color.dark else color.light

        return try {
            Color(android.graphics.Color.parseColor(colorString))
        } catch (exception: IllegalArgumentException) {
            Color.Gray
        }
}
