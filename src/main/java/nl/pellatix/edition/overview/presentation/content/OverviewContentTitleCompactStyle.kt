/*
 * Defines the compact title text styles: Neutral sets every property, and each other style is a
 * copy of Neutral. A change to Neutral therefore carries into every style unless that style
 * overrides the same property.
 */
package nl.pellatix.edition.overview.presentation.content

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight

object OverviewContentTitleCompactStyle {
    val Neutral = TextStyle(
        fontSize = FontSize.x100,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily.Unbranded.roboto,
        lineHeight = LineHeight.x110,
    )

    val Trouw = Neutral
        .copy(fontFamily = AppFontFamily.TR.publicoHead)
        .copy(fontWeight = FontWeight.ExtraBold)

    /**
     * Each copy returns a new TextStyle. Only size, weight and family change here, so the
     * lineHeight stays LineHeight.x110 from Neutral even though fontSize grows to x200.
     */
    val Parool = Neutral
        .copy(fontSize = FontSize.x200)
        .copy(fontWeight = FontWeight.Light)
        .copy(fontFamily = AppFontFamily.PR.quarto)

    val Volkskrant = Neutral
        .copy(fontFamily = AppFontFamily.VK.capitoliumHead)

    val DeMorgen = Neutral
        .copy(fontFamily = AppFontFamily.DM.publicoText)
}
