/*
 * Builds the app's own Colors palettes and turns them into Material3 ColorScheme values.
 * lightColors and darkColors give every Colors role a default neutral from AppLightColors or
 * AppDarkColors, so callers override only the roles they need. The two converters then copy a
 * subset of those roles into lightColorScheme or darkColorScheme. Nothing in the types ties a
 * palette from lightColors to toLightColorScheme, since either converter accepts any Colors.
 */
package nl.pellatix.edition.ui.components.system.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import nl.pellatix.edition.viewdata.RawColor

/**
 * The light and dark sides both use neutral_1000, the same neutral that lightColors and darkColors
 * give primary by default.
 */
val defaultTextColor = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000)

/**
 * Passes each parameter through to Colors unchanged; the constructor is called with named
 * arguments, so the order here differs from the parameter list (surface comes after onSurface)
 * without effect. Several roles share one default (primary, backgroundPrimary, foregroundPrimary,
 * tertiary and both inverse roles are all neutral_1000), so an override of one leaves the others
 * as they were.
 */
fun lightColors(
    primary: Color = AppLightColors.neutral_1000,
    onPrimary: Color = AppLightColors.neutral_100,
    backgroundPrimary: Color = AppLightColors.neutral_1000,
    foregroundPrimary: Color = AppLightColors.neutral_1000,
    secondary: Color = AppLightColors.neutral_100,
    onSecondary: Color = AppLightColors.neutral_200,
    secondaryContainer: Color = AppLightColors.neutral_1000,
    surface: Color = AppLightColors.neutral_500,
    onSurface: Color = AppLightColors.neutral_400,
    onSurfaceVariant: Color = AppLightColors.neutral_700,
    tertiary: Color = AppLightColors.neutral_1000,
    onTertiary: Color = AppLightColors.neutral_700,
    error: Color = AppLightColors.neutral_700,
    onError: Color = AppLightColors.neutral_400,
    outline: Color = AppLightColors.neutral_100,
    inverseSurface: Color = AppLightColors.neutral_1000,
    inverseOnSurface: Color = AppLightColors.neutral_1000,
) = Colors(
    primary = primary,
    onPrimary = onPrimary,
    backgroundPrimary = backgroundPrimary,
    foregroundPrimary = foregroundPrimary,
    secondary = secondary,
    onSecondary = onSecondary,
    secondaryContainer = secondaryContainer,
    onSurface = onSurface,
    onSurfaceVariant = onSurfaceVariant,
    surface = surface,
    tertiary = tertiary,
    onTertiary = onTertiary,
    error = error,
    onError = onError,
    outline = outline,
    inverseSurface = inverseSurface,
    inverseOnSurface = inverseOnSurface,
)

/**
 * Mirrors lightColors role for role with AppDarkColors; only three defaults differ in shade:
 * onPrimary is neutral_200 rather than neutral_100, onSecondary is neutral_400 rather than
 * neutral_200, and outline is neutral_400 rather than neutral_100.
 */
fun darkColors(
    primary: Color = AppDarkColors.neutral_1000,
    onPrimary: Color = AppDarkColors.neutral_200,
    backgroundPrimary: Color = AppDarkColors.neutral_1000,
    foregroundPrimary: Color = AppDarkColors.neutral_1000,
    secondary: Color = AppDarkColors.neutral_100,
    onSecondary: Color = AppDarkColors.neutral_400,
    secondaryContainer: Color = AppDarkColors.neutral_1000,
    surface: Color = AppDarkColors.neutral_500,
    onSurface: Color = AppDarkColors.neutral_400,
    onSurfaceVariant: Color = AppDarkColors.neutral_700,
    tertiary: Color = AppDarkColors.neutral_1000,
    onTertiary: Color = AppDarkColors.neutral_700,
    error: Color = AppDarkColors.neutral_700,
    onError: Color = AppDarkColors.neutral_400,
    outline: Color = AppDarkColors.neutral_400,
    inverseSurface: Color = AppDarkColors.neutral_1000,
    inverseOnSurface: Color = AppDarkColors.neutral_1000,
) = Colors(
    primary = primary,
    onPrimary = onPrimary,
    backgroundPrimary = backgroundPrimary,
    foregroundPrimary = foregroundPrimary,
    secondary = secondary,
    onSecondary = onSecondary,
    secondaryContainer = secondaryContainer,
    onSurface = onSurface,
    onSurfaceVariant = onSurfaceVariant,
    surface = surface,
    tertiary = tertiary,
    onTertiary = onTertiary,
    error = error,
    onError = onError,
    outline = outline,
    inverseSurface = inverseSurface,
    inverseOnSurface = inverseOnSurface,
)

/**
 * backgroundPrimary feeds primaryContainer, background and surfaceTint, and foregroundPrimary
 * feeds onPrimaryContainer and onBackground, so one override changes several Material roles.
 * onSurfaceVariant, tertiary, onTertiary, error, onError, outline and both inverse roles are not
 * passed, so lightColorScheme keeps its own defaults for them.
 */
internal fun Colors.toLightColorScheme(): ColorScheme {
    return lightColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = backgroundPrimary,
        onPrimaryContainer = foregroundPrimary,
        secondary = secondary,
        onSecondary = onSecondary,
        secondaryContainer = secondaryContainer,
        background = backgroundPrimary,
        onBackground = foregroundPrimary,
        surface = surface,
        onSurface = onSurface,
        surfaceTint = backgroundPrimary,
    )
}

/**
 * Same mapping as toLightColorScheme, but the roles that are not passed take darkColorScheme's
 * defaults.
 */
internal fun Colors.toDarkColorScheme(): ColorScheme {
    return darkColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = backgroundPrimary,
        onPrimaryContainer = foregroundPrimary,
        secondary = secondary,
        onSecondary = onSecondary,
        secondaryContainer = secondaryContainer,
        background = backgroundPrimary,
        onBackground = foregroundPrimary,
        surface = surface,
        onSurface = onSurface,
        surfaceTint = backgroundPrimary,
    )
}
