/*
 * Builds the per-brand Compose text styles for the archive screen: the centred header description,
 * and the title and subtitle styles of archive rows. Each function switches exhaustively over
 * DpgBrand, so a new brand needs a branch in every when. Both row styles start from one shared
 * brand default and change only the font size, so editing that default changes titles and
 * subtitles together.
 */
package nl.pellatix.edition.feature.edition.archive.mapper

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LetterSpacing
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * Wraps the archive description string resource in a brand style. Every brand uses FontSize.x85
 * and centred text. The brands differ in font family, weight and line height, and Libelle and
 * Margriet also add letter spacing.
 */
internal fun DpgBrand.getArchiveHeader(): StyleableViewDataString {
    return StyleableViewDataString(
        text = ResourceString(R.string.Eom_Archive_Description),
        style = ResponsiveTextStyle(
            when (this) {
                // DeMorgen is the only brand whose header uses the lighter W300 weight; all others
                // use W400.
                DpgBrand.DeMorgen -> TextStyle(
                    fontFamily = AppFontFamily.DM.museo,
                    fontSize = FontSize.x85,
                    lineHeight = LineHeight.x125,
                    fontWeight = FontWeight.W300,
                    textAlign = TextAlign.Center,
                )

                DpgBrand.Volkskrant -> TextStyle(
                    fontFamily = AppFontFamily.VK.benton,
                    fontSize = FontSize.x85,
                    lineHeight = LineHeight.x125,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                )

                // Humo uses the tighter LineHeight.x100 and Trouw the looser x150, while the other
                // five brands use x125.
                DpgBrand.Humo -> TextStyle(
                    fontFamily = AppFontFamily.HM.neue,
                    fontSize = FontSize.x85,
                    lineHeight = LineHeight.x100,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                )

                DpgBrand.Trouw -> TextStyle(
                    fontFamily = AppFontFamily.TR.graphik,
                    fontSize = FontSize.x85,
                    lineHeight = LineHeight.x150,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                )

                DpgBrand.Parool -> TextStyle(
                    fontFamily = AppFontFamily.PR.balto,
                    fontSize = FontSize.x85,
                    lineHeight = LineHeight.x125,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                )

                // Libelle and Margriet are the only brands with letter spacing in the header, at
                // LetterSpacing.x75.
                DpgBrand.Libelle -> TextStyle(
                    fontFamily = AppFontFamily.LI.nexa,
                    fontSize = FontSize.x85,
                    lineHeight = LineHeight.x125,
                    fontWeight = FontWeight.W400,
                    letterSpacing = LetterSpacing.x75,
                    textAlign = TextAlign.Center,
                )

                DpgBrand.Margriet -> TextStyle(
                    fontFamily = AppFontFamily.MA.cocoGothic,
                    fontSize = FontSize.x85,
                    lineHeight = LineHeight.x125,
                    fontWeight = FontWeight.W400,
                    letterSpacing = LetterSpacing.x75,
                    textAlign = TextAlign.Center,
                )
            }
        )
    )
}

/**
 * Returns the brand's base font family, weight and, for some brands, letter spacing, with no font
 * size. The trailing copy forces LineHeight.x100 onto every branch, so any line height set inside
 * a branch is overwritten. Libelle and Margriet use LetterSpacing.x100 here, not the x75 of the
 * header.
 */
internal fun DpgBrand.getDefaultTextStyle() = when (this) {
    DpgBrand.DeMorgen -> TextStyle(
        fontFamily = AppFontFamily.DM.museo,
        lineHeight = LineHeight.x100,
        fontWeight = FontWeight.W300
    )

    DpgBrand.Volkskrant -> TextStyle(
        fontFamily = AppFontFamily.VK.benton,
        fontWeight = FontWeight.W400
    )

    DpgBrand.Humo -> TextStyle(
        fontFamily = AppFontFamily.HM.neue,
        fontWeight = FontWeight.W400
    )

    DpgBrand.Trouw -> TextStyle(
        fontFamily = AppFontFamily.TR.graphik,
        fontWeight = FontWeight.W400
    )

    DpgBrand.Parool -> TextStyle(
        fontFamily = AppFontFamily.PR.balto,
        fontWeight = FontWeight.W400
    )

    DpgBrand.Libelle -> TextStyle(
        fontFamily = AppFontFamily.LI.nexa,
        fontWeight = FontWeight.W400,
        letterSpacing = LetterSpacing.x100
    )

    DpgBrand.Margriet -> TextStyle(
        fontFamily = AppFontFamily.MA.cocoGothic,
        fontWeight = FontWeight.W400,
        letterSpacing = LetterSpacing.x100
    )
}.copy(lineHeight = LineHeight.x100)

/**
 * Row title style is the brand default at FontSize.x100, supplied as the compact variant of
 * ResponsiveTextStyle.
 */
internal fun DpgBrand.getArchiveItemTitleStyle(): ResponsiveTextStyle {
    return ResponsiveTextStyle(
        compact = getDefaultTextStyle().copy(
            fontSize = FontSize.x100
        )
    )
}

/**
 * Subtitle uses the same base at the smaller FontSize.x90, so it differs from the title only in
 * size.
 */
internal fun DpgBrand.getArchiveItemSubTitleStyle(): ResponsiveTextStyle {
    return ResponsiveTextStyle(
        compact = getDefaultTextStyle().copy(
            fontSize = FontSize.x90
        )
    )
}
