/*
 * Compact-width text styles for overview block titles: one base style and per-brand variants built
 * with copy from it, so any property a variant leaves unset keeps the base value.
 */
package nl.pellatix.edition.overview.presentation.title

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight

@Suppress("MaxLineLength")
object OverviewBlockTitleCompactStyle {

    val Neutral = TextStyle(
        fontSize = FontSize.x100,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily.Unbranded.roboto,
        lineHeight = LineHeight.x125,
    )

    /**
     * Only size, weight and family change, so line height stays that of the base.
     */
    val DeMorgen = Neutral.copy(
        fontSize = FontSize.x300,
        fontWeight = FontWeight.Light,
        fontFamily = AppFontFamily.DM.museo,
    )

    /**
     * The only variant that also overrides the line height.
     */
    val Parool = Neutral.copy(
        fontSize = FontSize.x500,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFontFamily.PR.quarto,
        lineHeight = LineHeight.x115,
    )

    val Trouw = Neutral.copy(
        fontSize = FontSize.x400,
        fontWeight = FontWeight.Light,
        fontFamily = AppFontFamily.TR.graphik,
    )

    /**
     * Differs from the base only in font family, so size, weight and line height match it.
     */
    val Volkskrant = Neutral.copy(
        fontFamily = AppFontFamily.VK.benton,
    )
}
