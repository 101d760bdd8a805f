package nl.pellatix.edition.ui.components.system.colors.brands

import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.darkColors
import nl.pellatix.edition.ui.components.system.colors.lightColors

val volkskrantLightColors = lightColors(
    primary = AppLightColors.cerulean500,
    content = AppLightColors.neutral_100,
    highlight = AppLightColors.cerulean300,
    criticalHighlight = AppLightColors.cerulean700,
)

/**
 * Unlike the light set, the dark highlight uses a neutral tone, while criticalHighlight stays
 * cerulean700 taken from the dark palette.
 */
val volkskrantDarkColors = darkColors(
    primary = AppDarkColors.cerulean600,
    content = AppDarkColors.neutral_1000,
    highlight = AppDarkColors.neutral_400,
    criticalHighlight = AppDarkColors.cerulean700,
)
