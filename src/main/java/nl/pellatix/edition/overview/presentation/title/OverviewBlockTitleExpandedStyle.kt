package nl.pellatix.edition.overview.presentation.title

import nl.pellatix.edition.ui.components.system.FontSize

/**
 * Group titles on expanded (tablet) widths: the compact brand style one step larger.
 */
object OverviewBlockTitleExpandedStyle {
    val DeMorgen = OverviewBlockTitleCompactStyle.DeMorgen.copy(fontSize = FontSize.x400)
    val Trouw = OverviewBlockTitleCompactStyle.Trouw.copy(fontSize = FontSize.x500)
    val Volkskrant = OverviewBlockTitleCompactStyle.Volkskrant.copy(fontSize = FontSize.x150)
}
