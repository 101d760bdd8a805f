/*
 * Maps each DpgBrand to its games style by choosing a bold and a regular font. For some brands it
 * also sets top and tail spacing, and all other fields come from defaultGamesBrandStyle.
 * GameDetailsActivity uses the result to color the status bar, and every call builds a new style
 * object.
 */
package nl.pellatix.edition.entertainment.ui.style

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.dp
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.entertainment.R

@Stable
fun DpgBrand.toGamesBrandedStyle() = when (this) {
    // No spacing is given, so all five spacings are 0.dp.
    DpgBrand.DeMorgen -> defaultGamesBrandStyle(
        brand = this,
        boldFontRes = R.font.museo_sans_700,
        regularFontRes = R.font.museo_sans_300,
    )

    DpgBrand.Parool -> defaultGamesBrandStyle(
        brand = this,
        boldFontRes = R.font.balto_bold,
        regularFontRes = R.font.balto_light,
    )

    // Top 44.dp also sets start, and tail 44.dp sets bottom and end, so all five spacings are
    // 44.dp.
    DpgBrand.Volkskrant -> defaultGamesBrandStyle(
        brand = this,
        boldFontRes = R.font.benton_sans_bold,
        regularFontRes = R.font.benton_sans_light,
        topSpacing = 44.dp,
        tailSpacing = 44.dp,
    )

    // Top and start stay 0.dp, while tail, bottom and end become 40.dp.
    DpgBrand.Trouw -> defaultGamesBrandStyle(
        brand = this,
        boldFontRes = R.font.graphik_semibold,
        regularFontRes = R.font.graphik_regular,
        tailSpacing = 40.dp,
    )

    DpgBrand.Libelle -> defaultGamesBrandStyle(
        brand = this,
        boldFontRes = R.font.nexa_heavy,
        regularFontRes = R.font.nexa_regular,
    )

    // Start follows top at 4.dp, and bottom and end follow tail at 8.dp.
    DpgBrand.Margriet -> defaultGamesBrandStyle(
        brand = this,
        boldFontRes = R.font.cocogothic_bold,
        regularFontRes = R.font.cocogothic,
        topSpacing = 4.dp,
        tailSpacing = 8.dp,
    )

    DpgBrand.Humo -> defaultGamesBrandStyle(
        brand = this,
        boldFontRes = R.font.neue_haas_grotesk_text_pro_bold,
        regularFontRes = R.font.neue_haas_grotesk_text_pro_medium,
        topSpacing = 20.dp,
        tailSpacing = 50.dp,
    )
}
