/*
 * Maps each DpgBrand to its primary Compose FontFamily and groups the DpgFonts families into
 * nested objects, with one extra group holding roboto. The nested objects only re-expose DpgFonts
 * values, so the same family can sit in several groups: publicoHead is in both DM and TR, and
 * brioni is in both HM and TR.
 */
package nl.pellatix.edition.ui.components.system

import androidx.compose.ui.text.font.FontFamily
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.resources.DpgFonts

object AppFontFamily {

    /**
     * The when has no else branch, so it must cover every DpgBrand value and a new brand will not
     * compile until it is given a font here. ProvideAppTheme uses the result as the font family of
     * the default text style it provides.
     */
    fun primary(brand: DpgBrand): FontFamily {
        return when (brand) {
            DpgBrand.Volkskrant -> VK.benton
            DpgBrand.Trouw -> TR.graphik
            DpgBrand.Parool -> PR.balto
            DpgBrand.DeMorgen -> DM.museo
            DpgBrand.Libelle -> LI.nexa
            DpgBrand.Margriet -> MA.cocoGothic
            DpgBrand.Humo -> HM.brioni
        }
    }

    object Unbranded {

        val roboto = DpgFonts.roboto
    }

    object DM {

        val museo = DpgFonts.museo
        val publicoHead = DpgFonts.publicoHead
        val publicoText = DpgFonts.publicoText
    }

    object HM {

        val brioni = DpgFonts.brioni
        val swiss = DpgFonts.swiss
        val neue = DpgFonts.neue
    }

    object LI {

        val nexa = DpgFonts.nexa
        val enigma = DpgFonts.enigma
        val essonnes = DpgFonts.essonnes
    }

    object MA {

        val cocoGothic = DpgFonts.cocoGothic
        val eckhartText = DpgFonts.eckhartText
        val eckhartDisplay = DpgFonts.eckhartDisplay
        val microbrew = DpgFonts.microbrew
        val leituraNews = DpgFonts.leituraNews
    }

    object PR {

        val balto = DpgFonts.balto
        val quarto = DpgFonts.quarto
        val tiempos = DpgFonts.tiempos
    }

    object TR {

        val graphik = DpgFonts.graphik
        val publicoHead = DpgFonts.publicoHead
        val brioni = DpgFonts.brioni
    }

    object VK {

        val benton = DpgFonts.benton
        val capitoliumHead = DpgFonts.capitoliumHead
        val capitoliumNews = DpgFonts.capitoliumNews
    }
}
