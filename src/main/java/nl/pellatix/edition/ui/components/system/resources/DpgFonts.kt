package nl.pellatix.edition.ui.components.system.resources

import androidx.compose.ui.text.font.FontFamily

/**
 * The brands' font families. The brand fonts are not in the app: each family is the platform's
 * sans-serif or serif family of the same kind.
 */
object DpgFonts {
    val roboto = FontFamily.SansSerif
    val museo = FontFamily.SansSerif
    val publicoHead = FontFamily.Serif
    val publicoText = FontFamily.Serif
    val brioni = FontFamily.Serif
    val swiss = FontFamily.SansSerif
    val neue = FontFamily.SansSerif
    val nexa = FontFamily.SansSerif
    val enigma = FontFamily.Serif
    val essonnes = FontFamily.Serif
    val cocoGothic = FontFamily.SansSerif
    val eckhartText = FontFamily.Serif
    val eckhartDisplay = FontFamily.Serif
    val microbrew = FontFamily.SansSerif
    val leituraNews = FontFamily.Serif
    val balto = FontFamily.SansSerif
    val quarto = FontFamily.Serif
    val tiempos = FontFamily.Serif
    val graphik = FontFamily.SansSerif
    val benton = FontFamily.SansSerif
    val capitoliumHead = FontFamily.Serif
    val capitoliumNews = FontFamily.Serif
}
