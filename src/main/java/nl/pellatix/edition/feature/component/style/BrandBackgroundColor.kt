/*
 * Picks a teaser's background color by brand. A color string is first turned into a Color, then
 * routed on AppTheme.brand: Trouw uses the color as given, and the other brands pass it through
 * fixedBackgroundColor against neutral_300, but only in dark theme. In both paths a null color
 * falls back to AppTheme.colors.backgroundPrimary.
 */
package nl.pellatix.edition.feature.component.style

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.utils.fixedBackgroundColor
import nl.pellatix.edition.feature.component.utils.toSafeComposeColor
import nl.pellatix.edition.teaser.R
import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * A null string skips the conversion and gives a null Color, which the overload below resolves to
 * the theme default.
 */
@Composable
fun brandBackgroundColor(colorValue: String?): Color =
    brandBackgroundColor(colorValue?.toSafeComposeColor())


@Composable
fun brandBackgroundColor(color: Color?): Color {
    // The when has no else branch, so each DpgBrand value must appear in one of these branches.
    return when (AppTheme.brand) {
        DpgBrand.Parool,
        DpgBrand.Volkskrant,
        DpgBrand.DeMorgen,
        DpgBrand.Humo,
        DpgBrand.Margriet,
        DpgBrand.Libelle -> baseBrandBackgroundColor(color)

        DpgBrand.Trouw -> brandBackgroundColorTrouw(color)
    }
}

@Composable
fun baseBrandBackgroundColor(color: Color?): Color {
    val resolvedColor: Color = color ?: AppTheme.colors.backgroundPrimary

    val fixedColor: Color = resolvedColor.fixedBackgroundColor(
        backgroundColor = colorResource(R.color.neutral_300)
    )

    // In light theme the resolved color is returned as is, even though fixedColor was already
    // computed above.
    return if (isSystemInDarkTheme()) fixedColor else resolvedColor
}

@Composable
fun brandBackgroundColorTrouw(color: Color?): Color {
    return color ?: AppTheme.colors.backgroundPrimary
}
