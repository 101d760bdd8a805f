package nl.pellatix.edition.article.model.body

import androidx.compose.ui.text.TextStyle

/**
 * Title styles for medium and wider screens, one per brand: each brand's compact style a step
 * larger.
 */
object EditorialTipsTitleStyleMedium {
    val DeMorgen = EditorialTipsTitleStyleCompact.DeMorgen.larger()
    val Humo = EditorialTipsTitleStyleCompact.Humo.larger()
    val Libelle = EditorialTipsTitleStyleCompact.Libelle.larger()
    val Margriet = EditorialTipsTitleStyleCompact.Margriet.larger()
    val Parool = EditorialTipsTitleStyleCompact.Parool.larger()
    val Trouw = EditorialTipsTitleStyleCompact.Trouw.larger()
    val Volkskrant = EditorialTipsTitleStyleCompact.Volkskrant.larger()
    val Neutral = EditorialTipsTitleStyleCompact.Neutral.larger()
}

private fun TextStyle.larger() = copy(fontSize = fontSize * 1.2f, lineHeight = lineHeight * 1.2f)
