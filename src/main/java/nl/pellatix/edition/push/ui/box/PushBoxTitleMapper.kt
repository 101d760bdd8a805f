/*
 * Builds the title part of a push box from a plain title string, picking typography, divider, top
 * padding and underline width by the brand given at construction. invoke is the single entry
 * point: it hands the stored brand to four private when-based lookups and gathers their results
 * into one PushBoxTitleViewData. The mapper keeps no mutable state beyond that brand.
 */
package nl.pellatix.edition.push.ui.box

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LetterSpacing
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ViewDataString

class PushBoxTitleMapper(
    private val brand: DpgBrand
) {
    /**
     * All four getters receive the same brand field, so the properties of one result always belong
     * to the same brand; the title string is used only by getTitle.
     */
    operator fun invoke(title: String) = PushBoxTitleViewData(
        title = getTitle(brand, title),
        hasDivider = getHasDivider(brand),
        topPadding = getTopPadding(brand),
        underlineWidth = getUnderlineWidth(brand)
    )

    /**
     * This when is an expression with no else branch, so the compiler requires a branch for every
     * DpgBrand value; adding a brand fails to compile until its title style is added here.
     */
    private fun getTitle(brand: DpgBrand, title: String) = when (brand) {
        // Volkskrant and Humo are the only branches that pass StylingOptions.Uppercase to
        // RawString, so only their titles get upper-case styling.
        DpgBrand.Volkskrant -> StyleableViewDataString(
            RawString(title, ViewDataString.StylingOptions.Uppercase),
            ResponsiveTextStyle(
                TextStyle(
                    fontSize = FontSize.x90,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily.VK.benton,
                    lineHeight = LineHeight.x100,
                )
            )
        )

        // Parool is the only italic title with normal weight, and the only brand that gets a
        // non-zero top padding in getTopPadding.
        DpgBrand.Parool -> StyleableViewDataString(
            text = RawString(title),
            style = ResponsiveTextStyle(
                TextStyle(
                    fontSize = FontSize.x500,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily.PR.quarto,
                    lineHeight = LineHeight.x100,
                )
            )
        )

        // DeMorgen uses LineHeight.x125, while Libelle uses x115 and every other branch uses x100.
        DpgBrand.DeMorgen -> StyleableViewDataString(
            text = RawString(title),
            style = ResponsiveTextStyle(
                TextStyle(
                    fontSize = FontSize.x100,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Black,
                    fontFamily = AppFontFamily.DM.museo,
                    lineHeight = LineHeight.x125,
                )
            )
        )

        // Libelle is the only branch that sets letterSpacing, and the only brand for which
        // getHasDivider returns true.
        DpgBrand.Libelle -> StyleableViewDataString(
            text = RawString(title),
            style = ResponsiveTextStyle(
                TextStyle(
                    fontSize = FontSize.x400,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily.LI.essonnes,
                    letterSpacing = LetterSpacing.x30,
                    lineHeight = LineHeight.x115,
                )
            )
        )

        // Margriet is also the only brand that gets a non-zero underline width in
        // getUnderlineWidth.
        DpgBrand.Margriet -> StyleableViewDataString(
            text = RawString(title),
            style = ResponsiveTextStyle(
                TextStyle(
                    fontSize = FontSize.x600,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = AppFontFamily.MA.eckhartDisplay,
                    lineHeight = LineHeight.x100,
                )
            )
        )

        DpgBrand.Trouw -> StyleableViewDataString(
            text = RawString(title),
            style = ResponsiveTextStyle(
                TextStyle(
                    fontSize = FontSize.x100,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily.TR.graphik,
                    lineHeight = LineHeight.x100,
                )
            ),
        )

        // Humo is the only branch that passes an explicit color, with separate light and dark
        // theme values; every other branch leaves color to the StyleableViewDataString default.
        DpgBrand.Humo -> StyleableViewDataString(
            RawString(title, ViewDataString.StylingOptions.Uppercase),
            ResponsiveTextStyle(
                TextStyle(
                    fontSize = FontSize.x450,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily.HM.swiss,
                    lineHeight = LineHeight.x100,
                )
            ),
            color = RawColor(
                lightThemeColor = AppLightColors.torchRed500,
                darkThemeColor = AppDarkColors.torchRed600,
            )
        )
    }

    /**
     * Only Libelle gets a divider; every other brand falls through to else.
     */
    private fun getHasDivider(brand: DpgBrand) = when (brand) {
        DpgBrand.Libelle -> true
        else -> false
    }

    /**
     * Only Parool sets the compact value, to Spacing.x100; every other brand gets Spacing.x000
     * passed positionally.
     */
    private fun getTopPadding(brand: DpgBrand) = when (brand) {
        DpgBrand.Parool -> ResponsiveDimension(compact = Spacing.x100)
        else -> ResponsiveDimension(Spacing.x000)
    }

    /**
     * Only Margriet sets the compact value, to Size.x025; every other brand gets Size.x000 passed
     * positionally.
     */
    private fun getUnderlineWidth(brand: DpgBrand) = when (brand) {
        DpgBrand.Margriet -> ResponsiveDimension(compact = Size.x025)
        else -> ResponsiveDimension(Size.x000)
    }
}
