/*
 * Defines the light and dark Colors palettes for DeMorgen by overriding a few roles of the shared
 * defaults. All other roles keep the neutrals from lightColors or darkColors.
 */
package nl.pellatix.edition.ui.components.system.colors.brands

import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.Colors
import nl.pellatix.edition.ui.components.system.colors.darkColors
import nl.pellatix.edition.ui.components.system.colors.lightColors

/**
 * A bare `lightColors` reads this alias, while `lightColors(...)` below calls the imported
 * builder.
 */
private val lightColors get() = AppLightColors

/**
 * backgroundPrimary becomes neutral_100 instead of the default neutral_1000.
 */
val deMorgenLightColors: Colors = lightColors(
    primary = lightColors.crimson600,
    backgroundPrimary = lightColors.neutral_100,
    onSecondary = lightColors.ecstasy800,
    inverseOnSurface = lightColors.crimson700,
)

private val darkColors get() = AppDarkColors

/**
 * The backgroundPrimary override equals the darkColors default.
 */
val deMorgenDarkColors: Colors = darkColors(
    primary = darkColors.crimson500,
    backgroundPrimary = darkColors.neutral_1000,
    onSecondary = darkColors.neutral_400,
    inverseOnSurface = darkColors.crimson700,
)
