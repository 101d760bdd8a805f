/*
 * Holds the toolbar's colours, title style and icon resources. Navigation and feedback are
 * drawable ids, and the logo id is nullable; ThemeDataProvider leaves it null while still setting
 * the logo colour to the brand primary.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Immutable
data class ToolbarThemeData(val colors: Colors, val textStyles: TextStyles, val icons: Icons) {
    @Immutable
    data class Colors(val background: Color, val icon: Color, val logo: Color)

    @Immutable
    data class TextStyles(val title: TextStyle)

    @Immutable
    data class Icons(@DrawableRes val navigation: Int, @DrawableRes val feedback: Int, @DrawableRes val logo: Int?)
}
