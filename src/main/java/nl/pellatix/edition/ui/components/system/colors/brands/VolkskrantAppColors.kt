/*
 * Defines the Volkskrant brand's light and dark color schemes by passing a few color roles to
 * lightColors and darkColors. Any role not named in these calls keeps the default value of that
 * builder's parameter.
 */
package nl.pellatix.edition.ui.components.system.colors.brands

import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.darkColors
import nl.pellatix.edition.ui.components.system.colors.lightColors

val volkskrantLightColors = lightColors(
    primary = AppLightColors.cerulean500,
    backgroundPrimary = AppLightColors.neutral_100,
    onSecondary = AppLightColors.cerulean300,
    inverseOnSurface = AppLightColors.cerulean700,
)

/**
 * The dark scheme takes onSecondary from a neutral shade, while the light scheme uses cerulean300.
 * inverseOnSurface is cerulean700 in both schemes.
 */
val volkskrantDarkColors = darkColors(
    primary = AppDarkColors.cerulean600,
    backgroundPrimary = AppDarkColors.neutral_1000,
    onSecondary = AppDarkColors.neutral_400,
    inverseOnSurface = AppDarkColors.cerulean700,
)
