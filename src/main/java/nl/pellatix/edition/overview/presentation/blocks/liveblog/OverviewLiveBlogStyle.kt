/*
 * Picks per-brand text styles for live blog moments, one for a moment's title and one for its
 * footer. Each function builds a base style and returns it as is for Margriet, Libelle and Humo,
 * or otherwise a style with that brand's font family. Because each when has no else branch, adding
 * a DpgBrand constant stops compilation until both functions handle it.
 */
package nl.pellatix.edition.overview.presentation.blocks.liveblog

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

internal fun DpgBrand.toLiveBlogMomentTitleStyle(): ResponsiveTextStyle {
    val baseStyle = TextStyle(
        fontSize = FontSize.x90,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontFamily.Unbranded.roboto,
        lineHeight = LineHeight.x140,
    )

    return when (this) {
        DpgBrand.Margriet, DpgBrand.Libelle, DpgBrand.Humo -> ResponsiveTextStyle(baseStyle)
        // De Morgen also switches the weight to Light.
        DpgBrand.DeMorgen -> ResponsiveTextStyle(baseStyle.copy(fontWeight = FontWeight.Light, fontFamily = AppFontFamily.DM.museo))
        // Trouw and Volkskrant start from an empty TextStyle, so their titles take only the font
        // family and none of the base size, weight or line height.
        DpgBrand.Trouw -> ResponsiveTextStyle(TextStyle(fontFamily = AppFontFamily.TR.graphik))
        DpgBrand.Volkskrant -> ResponsiveTextStyle(TextStyle(fontFamily = AppFontFamily.VK.benton))
        DpgBrand.Parool -> ResponsiveTextStyle(baseStyle.copy(fontFamily = AppFontFamily.PR.balto))
    }
}

internal fun DpgBrand.toLiveBlogMomentFooterStyle(): ResponsiveTextStyle {
    // The footer base is bold and underlined and sets no line height, unlike the title base.
    val baseStyle = TextStyle(
        fontSize = FontSize.x90,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFontFamily.Unbranded.roboto,
        textDecoration = TextDecoration.Underline
    )

    return when (this) {
        DpgBrand.Margriet, DpgBrand.Libelle, DpgBrand.Humo -> ResponsiveTextStyle(baseStyle)
        DpgBrand.DeMorgen -> ResponsiveTextStyle(baseStyle.copy(fontFamily = AppFontFamily.DM.museo))
        // Here Trouw and Volkskrant copy the base, so they keep its size, bold weight and
        // underline.
        DpgBrand.Trouw -> ResponsiveTextStyle(baseStyle.copy(fontFamily = AppFontFamily.TR.graphik))
        DpgBrand.Volkskrant -> ResponsiveTextStyle(baseStyle.copy(fontFamily = AppFontFamily.VK.benton))
        DpgBrand.Parool -> ResponsiveTextStyle(baseStyle.copy(fontFamily = AppFontFamily.PR.balto))
    }
}
