/*
 * Wraps a push box description string in styled view data, with one compact text style for each
 * brand. The brand is fixed when the mapper is built. Each call to invoke passes the string
 * through unchanged and pairs it with the style that descriptionStyle builds for that brand.
 */
package nl.pellatix.edition.push.ui.box

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.RawString

class PushBoxDescriptionMapper(
    val brand: DpgBrand,
) {

    /**
     * Returns a new value on every call. An empty description gives an empty RawString that still
     * carries the brand style.
     */
    operator fun invoke(description: String): StyleableViewDataString {
        return StyleableViewDataString(
            text = RawString(value = description),
            style = ResponsiveTextStyle(compact = descriptionStyle),
        )
    }

    /**
     * This is a getter, so a fresh TextStyle is built on every read and nothing is cached. The
     * when has no else branch, so every DpgBrand value needs its own branch here for the code to
     * compile.
     */
    val descriptionStyle: TextStyle
        get() = when (brand) {
            DpgBrand.Volkskrant -> TextStyle(
                fontSize = FontSize.x90,
                lineHeight = LineHeight.x140,
                fontFamily = AppFontFamily.VK.benton,
                fontWeight = FontWeight.Normal
            )

            DpgBrand.Libelle -> TextStyle(
                fontSize = FontSize.x85,
                lineHeight = LineHeight.x130,
                fontFamily = AppFontFamily.LI.nexa,
                fontWeight = FontWeight.Normal
            )

            DpgBrand.Parool -> TextStyle(
                fontSize = FontSize.x90,
                lineHeight = LineHeight.x125,
                fontFamily = AppFontFamily.PR.balto,
                fontWeight = FontWeight.Normal
            )

            // DeMorgen is the only brand here with a Light weight. Every other branch uses Normal.
            DpgBrand.DeMorgen -> TextStyle(
                fontSize = FontSize.x90,
                lineHeight = LineHeight.x150,
                fontFamily = AppFontFamily.DM.museo,
                fontWeight = FontWeight.Light
            )

            DpgBrand.Trouw -> TextStyle(
                fontSize = FontSize.x90,
                lineHeight = LineHeight.x150,
                fontFamily = AppFontFamily.TR.graphik,
                fontWeight = FontWeight.Normal
            )

            DpgBrand.Humo -> TextStyle(
                fontSize = FontSize.x90,
                lineHeight = LineHeight.x125,
                fontFamily = AppFontFamily.HM.neue,
                fontWeight = FontWeight.Normal
            )

            DpgBrand.Margriet -> TextStyle(
                fontSize = FontSize.x90,
                lineHeight = LineHeight.x130,
                fontFamily = AppFontFamily.MA.cocoGothic,
                fontWeight = FontWeight.Normal
            )
        }
}
