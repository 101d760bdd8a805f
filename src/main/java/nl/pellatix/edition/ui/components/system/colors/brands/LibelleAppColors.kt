/*
 * Defines the Libelle palettes, which both use redDamask shades for inverseOnSurface.
 */
package nl.pellatix.edition.ui.components.system.colors.brands

import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.Colors
import nl.pellatix.edition.ui.components.system.colors.darkColors
import nl.pellatix.edition.ui.components.system.colors.lightColors

private val lightColors get() = AppLightColors

/**
 * onPrimary is neutral_1000 here, which is the same neutral as primary's default. The
 * foregroundPrimary override equals the lightColors default.
 */
val libelleLightColors: Colors = lightColors(
    primary = lightColors.redDamask600,
    onPrimary = lightColors.neutral_1000,
    backgroundPrimary = lightColors.neutral_100,
    foregroundPrimary = lightColors.neutral_1000,
    inverseOnSurface = lightColors.redDamask800,
)

/**
 * Every role except inverseOnSurface keeps its darkColors default.
 */
val libelleDarkColors: Colors = darkColors(
    inverseOnSurface = AppDarkColors.redDamask800,
)
