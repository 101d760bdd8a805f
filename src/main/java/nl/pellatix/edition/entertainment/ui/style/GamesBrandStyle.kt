/*
 * Holds and builds the per-brand visual settings for the games screens. These are light and dark
 * color sets, bold and regular font resources, five spacings, the logo size and a premium label
 * icon. defaultGamesBrandStyle derives the colors and the premium icon from the brand and fills in
 * defaults for everything else. toGamesPremiumIconOrEmpty picks the icon drawables for each brand.
 */
package nl.pellatix.edition.entertainment.ui.style

import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.entertainment.R

@Stable
data class GamesBrandStyle(
    val lightColors: BrandedTypographyColors,
    val darkColors: BrandedTypographyColors,
    @FontRes val boldFontRes: Int,
    @FontRes val regularFontRes: Int,
    val topSpacing: Dp,
    val startSpacing: Dp,
    val endSpacing: Dp,
    val tailSpacing: Dp,
    val bottomSpacing: Dp,
    val logoWidth: Int,
    val logoHeight: Int,
    val premiumLabelIcon: PremiumLabelIcon,
) {
    /**
     * darkIconId defaults to iconId, so a brand with a single drawable uses it in both light and
     * dark mode.
     */
    class PremiumLabelIcon(
        @DrawableRes val iconId: Int,
        @DrawableRes val darkIconId: Int = iconId,
    )
}

/**
 * Spacing defaults chain: startSpacing follows topSpacing, and bottomSpacing and endSpacing follow
 * tailSpacing. For example, tailSpacing = 40.dp alone gives top and start 0.dp and tail, bottom
 * and end 40.dp. The logo defaults to 180 by 240.
 */
@Stable
fun defaultGamesBrandStyle(
    brand: DpgBrand,
    @FontRes boldFontRes: Int,
    @FontRes regularFontRes: Int,
    topSpacing: Dp = 0.dp,
    startSpacing: Dp = topSpacing,
    tailSpacing: Dp = 0.dp,
    bottomSpacing: Dp = tailSpacing,
    endSpacing: Dp = tailSpacing,
    logoWidth: Int = 180,
    logoHeight: Int = 240,
): GamesBrandStyle = GamesBrandStyle(
    lightColors = brand.toGamesBrandedLightColors(),
    darkColors = brand.toGamesBrandedDarkColors(),
    boldFontRes = boldFontRes,
    regularFontRes = regularFontRes,
    topSpacing = topSpacing,
    startSpacing = startSpacing,
    tailSpacing = tailSpacing,
    bottomSpacing = bottomSpacing,
    endSpacing = endSpacing,
    logoWidth = logoWidth,
    logoHeight = logoHeight,
    premiumLabelIcon = brand.toGamesPremiumIconOrEmpty(),
)

/**
 * With no else branch, this when must cover every DpgBrand value, so a new brand fails to compile
 * until it gets a case here.
 */
fun DpgBrand.toGamesPremiumIconOrEmpty(): GamesBrandStyle.PremiumLabelIcon = when (this) {
    // These four brands share one pair of drawables, with a separate drawable for dark mode.
    DpgBrand.DeMorgen, DpgBrand.Volkskrant, DpgBrand.Trouw, DpgBrand.Humo -> {
        GamesBrandStyle.PremiumLabelIcon(
            iconId = R.drawable.ic_games_premium_label_light,
            darkIconId = R.drawable.ic_games_premium_label_dark,
        )
    }

    // Only iconId is given, so the same drawable is used in both light and dark mode.
    DpgBrand.Libelle -> {
        GamesBrandStyle.PremiumLabelIcon(
            iconId = R.drawable.ic_premium_label_libelle,
        )
    }

    DpgBrand.Margriet -> {
        GamesBrandStyle.PremiumLabelIcon(
            iconId = R.drawable.ic_premium_label_margriet,
        )
    }

    DpgBrand.Parool -> {
        GamesBrandStyle.PremiumLabelIcon(
            iconId = R.drawable.ic_premium_label_parool,
        )
    }
}
