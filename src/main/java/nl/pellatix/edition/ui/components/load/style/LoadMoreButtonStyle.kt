/*
 * Holds the load-more button's label text style for each of seven brands, which the brand mapper
 * reads. Every style shares SemiBold weight, normal font style and LineHeight.x100. They differ in
 * font family, and only Trouw uses a different size token.
 */
package nl.pellatix.edition.ui.components.load.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight

internal object LoadMoreButtonStyle {
    /**
     * Each value is built once, when the object is first accessed, so all mapper calls share the
     * same TextStyle instance for a brand.
     */
    internal val Parool = TextStyle(
        fontSize = FontSize.x90,
        fontWeight = FontWeight.SemiBold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily.PR.balto,
        lineHeight = LineHeight.x100,
    )

    internal val Volkskrant = TextStyle(
        fontSize = FontSize.x90,
        fontWeight = FontWeight.SemiBold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily.VK.benton,
        lineHeight = LineHeight.x100
    )

    /**
     * Uses FontSize.x80 where every other style here uses FontSize.x90. Changing it affects only
     * Trouw's button label.
     */
    internal val Trouw = TextStyle(
        fontSize = FontSize.x80,
        fontWeight = FontWeight.SemiBold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily.TR.graphik,
        lineHeight = LineHeight.x100
    )

    internal val Humo = TextStyle(
        fontSize = FontSize.x90,
        fontWeight = FontWeight.SemiBold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily.HM.neue,
        lineHeight = LineHeight.x100
    )

    internal val DeMorgen = TextStyle(
        fontSize = FontSize.x90,
        fontWeight = FontWeight.SemiBold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily.DM.museo,
        lineHeight = LineHeight.x100
    )

    internal val Libelle = TextStyle(
        fontSize = FontSize.x90,
        fontWeight = FontWeight.SemiBold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily.LI.nexa,
        lineHeight = LineHeight.x100
    )

    internal val Margriet = TextStyle(
        fontSize = FontSize.x90,
        fontWeight = FontWeight.SemiBold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily.MA.cocoGothic,
        lineHeight = LineHeight.x100
    )
}
