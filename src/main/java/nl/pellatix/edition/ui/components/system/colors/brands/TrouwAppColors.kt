/*
 * Defines the Trouw palettes, which use endeavour500 for primary, onSecondary and inverseOnSurface
 * in both modes.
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

val trouwLightColors: Colors = lightColors(
    primary = lightColors.endeavour500,
    backgroundPrimary = lightColors.neutral_100,
    onSecondary = lightColors.endeavour500,
    inverseOnSurface = lightColors.endeavour500,
)

/**
 * A bare `darkColors` reads this alias, while the call below uses the builder.
 */
private val darkColors get() = AppDarkColors

/**
 * onPrimary becomes neutral_100 rather than the default neutral_200. The backgroundPrimary
 * override equals the default.
 */
val trouwDarkColors: Colors = darkColors(
    primary = darkColors.endeavour500,
    backgroundPrimary = darkColors.neutral_1000,
    onPrimary = darkColors.neutral_100,
    onSecondary = darkColors.endeavour500,
    inverseOnSurface = darkColors.endeavour500,
)
