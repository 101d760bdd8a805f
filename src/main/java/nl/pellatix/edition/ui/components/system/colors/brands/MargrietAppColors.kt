/*
 * Defines the Margriet palettes, which both use tradewind900 for inverseOnSurface.
 */
package nl.pellatix.edition.ui.components.system.colors.brands

import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.Colors
import nl.pellatix.edition.ui.components.system.colors.darkColors
import nl.pellatix.edition.ui.components.system.colors.lightColors

private val lightColors get() = AppLightColors

/**
 * The foregroundPrimary override equals the lightColors default; onPrimary moves from neutral_100
 * to parisDaisy700.
 */
val margrietLightColors: Colors = lightColors(
    primary = lightColors.tradewind600,
    onPrimary = lightColors.parisDaisy700,
    backgroundPrimary = lightColors.neutral_100,
    foregroundPrimary = lightColors.neutral_1000,
    inverseOnSurface = lightColors.tradewind900,
)

/**
 * Every role except inverseOnSurface keeps its darkColors default.
 */
val margrietDarkColors: Colors = darkColors(
    inverseOnSurface = AppDarkColors.tradewind900,
)
