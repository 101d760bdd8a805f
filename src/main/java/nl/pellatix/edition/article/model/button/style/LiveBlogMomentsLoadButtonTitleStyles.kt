/*
 * Derives one title TextStyle per brand from a shared unbranded base by copying it with the
 * brand's font family, so size and line height stay the same across brands. Weight stays the same
 * too, except in two entries.
 */
package nl.pellatix.edition.article.model.button.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight

/**
 * The title of the button that loads a live blog's older moments, one per brand.
 */
object LiveBlogMomentsLoadButtonTitleStyle {
    private val default = TextStyle(
        fontFamily = AppFontFamily.Unbranded.roboto,
        fontSize = FontSize.x90,
        fontWeight = FontWeight.Bold,
        lineHeight = LineHeight.x125,
    )

    /**
     * Neutral is the base object itself, not a copy.
     */
    val Neutral = default
    val DeMorgen = default.copy(fontFamily = AppFontFamily.DM.museo)
    val Humo = default.copy(fontFamily = AppFontFamily.HM.neue)
    val Libelle = default.copy(fontFamily = AppFontFamily.LI.nexa)
    val Margriet = default.copy(fontFamily = AppFontFamily.MA.cocoGothic)
    /**
     * This entry and the next are the only ones that also lower the weight to SemiBold.
     */
    val Parool = default.copy(fontFamily = AppFontFamily.PR.balto, fontWeight = FontWeight.SemiBold)
    val Trouw = default.copy(fontFamily = AppFontFamily.TR.graphik, fontWeight = FontWeight.SemiBold)
    val Volkskrant = default.copy(fontFamily = AppFontFamily.VK.benton)
}
