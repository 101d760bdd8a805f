package nl.pellatix.edition.ui.components.system.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceColor
import nl.pellatix.edition.viewdata.ThemeColor
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The colour slots of a brand's theme (see lightColors and darkColors).
 */
@Immutable
data class Colors(
    val primary: Color,
    val onPrimary: Color,
    val backgroundPrimary: Color,
    val foregroundPrimary: Color,
    val secondary: Color,
    val onSecondary: Color,
    val secondaryContainer: Color,
    val surface: Color,
    val onSurface: Color,
    val onSurfaceVariant: Color,
    val tertiary: Color,
    val onTertiary: Color,
    val error: Color,
    val onError: Color,
    val outline: Color,
    val inverseSurface: Color,
    val inverseOnSurface: Color,
) {
    /** Body text is drawn in the foreground colour. */
    val textPrimary: Color get() = foregroundPrimary

    /** Links are drawn in the brand's primary colour. */
    val linkPrimary: Color get() = primary

    /** Progress indicators are drawn in the brand's primary colour. */
    val loadingPrimary: Color get() = primary

    /** Dividers are drawn in the outline colour. */
    val dividerPrimary: Color get() = outline
}

/**
 * The colour for the current theme: the dark or light one of a RawColor, a colour resource, or a
 * slot of the brand's colours.
 */
@Composable
operator fun ViewDataColor.invoke(): Color =
    when (this) {
        is RawColor -> if (AppTheme.darkMode) darkThemeColor else lightThemeColor
        is ResourceColor -> colorResource(resId)
        ThemeColor.ForegroundPrimary -> AppTheme.colors.foregroundPrimary
        ThemeColor.BackgroundPrimary -> AppTheme.colors.backgroundPrimary
    }

/**
 * The text resolved against the resources of the current composition.
 */
@Composable
operator fun ViewDataString.invoke(): String = invoke(LocalContext.current.resources)
