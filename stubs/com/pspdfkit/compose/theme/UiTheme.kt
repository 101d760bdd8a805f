// Stand-in for PSPDFKit's Compose theme: the main toolbar text colour.
package com.pspdfkit.compose.theme

import androidx.compose.ui.graphics.Color

object UiTheme {
    val colors = UiColors()

    class UiColors(val mainToolbar: MainToolbarColors = MainToolbarColors())

    class MainToolbarColors(val textColor: Color = Color.Black)
}
