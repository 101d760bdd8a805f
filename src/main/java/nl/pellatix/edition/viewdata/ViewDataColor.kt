package nl.pellatix.edition.viewdata

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

/**
 * A colour for view data; shown through the theme's invoke() (ui.components.system.colors).
 */
sealed interface ViewDataColor

/**
 * One colour for the light theme and one for the dark theme.
 */
data class RawColor(val lightThemeColor: Color, val darkThemeColor: Color = lightThemeColor) : ViewDataColor

data class ResourceColor(@ColorRes val resId: Int) : ViewDataColor

/**
 * A colour slot of the current brand's theme.
 */
sealed class ThemeColor : ViewDataColor {
    data object ForegroundPrimary : ThemeColor()
    data object BackgroundPrimary : ThemeColor()
}
