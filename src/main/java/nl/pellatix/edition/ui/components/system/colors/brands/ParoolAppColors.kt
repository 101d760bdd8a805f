/*
 * Defines the Parool palettes. In both modes the palettes set surface to neutral_1000, so after
 * conversion surface matches background, which comes from backgroundPrimary, only in dark mode.
 */
package nl.pellatix.edition.ui.components.system.colors.brands

import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.Colors
import nl.pellatix.edition.ui.components.system.colors.darkColors
import nl.pellatix.edition.ui.components.system.colors.lightColors

/**
 * A bare `lightColors` reads this alias, while the call below uses the builder.
 */
private val lightColors get() = AppLightColors

/**
 * Swaps the base neutral for onPrimary (neutral_1000), and also moves surface from neutral_500 to
 * neutral_1000.
 */
val paroolLightColors: Colors = lightColors(
    primary = lightColors.alizaranCrimson600,
    onPrimary = lightColors.neutral_1000,
    backgroundPrimary = lightColors.neutral_100,
    foregroundPrimary = lightColors.neutral_1000,
    onSecondary = lightColors.alizaranCrimson100,
    surface = lightColors.neutral_1000,
    inverseOnSurface = lightColors.alizaranCrimson700,
)

private val darkColors get() = AppDarkColors

/**
 * foregroundPrimary becomes neutral_200 instead of neutral_1000, so toDarkColorScheme gives
 * onBackground and onPrimaryContainer neutral_200. onPrimary moves from neutral_200 to
 * neutral_1000.
 */
val paroolDarkColors: Colors = darkColors(
    primary = darkColors.alizaranCrimson500,
    onPrimary = darkColors.neutral_1000,
    backgroundPrimary = darkColors.neutral_1000,
    foregroundPrimary = darkColors.neutral_200,
    surface = darkColors.neutral_1000,
    onSecondary = darkColors.neutral_400,
    inverseOnSurface = darkColors.alizaranCrimson700,
)
