/*
 * Defines the compact-size title text style for editorial tips for each brand.
 * toEditorialTipsTitleStyle pairs each one with its medium counterpart. Each style sets its
 * family, size, weight, line height and slant explicitly.
 */
package nl.pellatix.edition.article.model.body

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LetterSpacing
import nl.pellatix.edition.ui.components.system.LineHeight

/**
 * The property names must match the ArticleBrand branches that reference them.
 */
object EditorialTipsTitleStyleCompact {

    val DeMorgen = TextStyle(
        fontFamily = AppFontFamily.DM.museo,
        fontSize = FontSize.x250,
        fontWeight = FontWeight.Black,
        lineHeight = LineHeight.x125,
        fontStyle = FontStyle.Normal,
    )

    val Humo = TextStyle(
        fontFamily = AppFontFamily.HM.neue,
        fontSize = FontSize.x250,
        fontWeight = FontWeight.Bold,
        lineHeight = LineHeight.x125,
        fontStyle = FontStyle.Normal,
    )

    /**
     * This is the only style that sets letterSpacing. The others leave it unspecified, so it comes
     * from the surrounding text style.
     */
    val Libelle = TextStyle(
        fontFamily = AppFontFamily.LI.nexa,
        fontSize = FontSize.x600,
        fontWeight = FontWeight.Normal,
        lineHeight = LineHeight.x125,
        letterSpacing = LetterSpacing.x40,
        fontStyle = FontStyle.Normal,
    )

    /**
     * This is the only style with the tighter x115 line height. The rest use x125.
     */
    val Margriet = TextStyle(
        fontFamily = AppFontFamily.MA.eckhartDisplay,
        fontSize = FontSize.x600,
        fontWeight = FontWeight.ExtraBold,
        lineHeight = LineHeight.x115,
        fontStyle = FontStyle.Italic,
    )

    /**
     * This uses a numeric weight of 450, which sits between FontWeight.Normal (400) and Medium
     * (500). It is not one of the named constants.
     */
    val Parool = TextStyle(
        fontFamily = AppFontFamily.PR.quarto,
        fontSize = FontSize.x500,
        fontWeight = FontWeight(450),
        lineHeight = LineHeight.x125,
        fontStyle = FontStyle.Italic,
    )

    val Trouw = TextStyle(
        fontFamily = AppFontFamily.TR.graphik,
        fontSize = FontSize.x250,
        fontWeight = FontWeight.SemiBold,
        lineHeight = LineHeight.x125,
        fontStyle = FontStyle.Normal,
    )

    /**
     * This is the smallest size of any brand, x100, against x250 to x600 for the others.
     */
    val Volkskrant = TextStyle(
        fontFamily = AppFontFamily.VK.benton,
        fontSize = FontSize.x100,
        fontWeight = FontWeight.Bold,
        lineHeight = LineHeight.x125,
        fontStyle = FontStyle.Normal,
    )

    /**
     * The unbranded style uses Roboto rather than a brand font.
     */
    val Neutral = TextStyle(
        fontFamily = AppFontFamily.Unbranded.roboto,
        fontSize = FontSize.x300,
        fontWeight = FontWeight.Bold,
        lineHeight = LineHeight.x125,
        fontStyle = FontStyle.Normal,
    )
}
