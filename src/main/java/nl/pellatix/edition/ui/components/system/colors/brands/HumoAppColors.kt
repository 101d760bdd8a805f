/*
 * Defines the Humo palettes; the light one overrides four roles, and the dark one overrides a
 * single role.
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

val humoLightColors: Colors = lightColors(
    primary = lightColors.torchRed500,
    backgroundPrimary = lightColors.neutral_100,
    onSecondary = lightColors.turbo200,
    inverseOnSurface = lightColors.torchRed600,
)

/**
 * Every role except inverseOnSurface keeps its darkColors default.
 */
val humoDarkColors: Colors = darkColors(
    inverseOnSurface = AppDarkColors.torchRed600,
)
