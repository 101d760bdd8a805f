package nl.pellatix.edition.entertainment.ui.style

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.colors.brands.getDarkModeColors
import nl.pellatix.edition.ui.components.system.colors.brands.getLightModeColors

/** The games screens' colours in one theme: the toolbar, and the status bar above it, take the brand's primary colour. */
@Stable
data class BrandedTypographyColors(
    val toolbarBackgroundColor: Color,
)

fun DpgBrand.toGamesBrandedLightColors() = BrandedTypographyColors(toolbarBackgroundColor = getLightModeColors().primary)

fun DpgBrand.toGamesBrandedDarkColors() = BrandedTypographyColors(toolbarBackgroundColor = getDarkModeColors().primary)
