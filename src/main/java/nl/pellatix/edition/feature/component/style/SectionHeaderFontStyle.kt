/*
 * Adjusts a section header TextStyle by brand. Most brands only get soft hyphenation. Parool maps
 * a named fontStyle string to one of four presets of size, weight and font family. Each preset is
 * a copy of the receiver, so properties it does not set, such as color, carry over. A null or
 * unknown name keeps the receiver as it is, and every result, including that one, still gets
 * softHyphens applied.
 */
package nl.pellatix.edition.feature.component.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.ui.compose.softHyphens

@Composable
fun TextStyle.toSectionHeaderFontStyle(fontStyle: String?): TextStyle {
    return when (AppTheme.brand) {
        DpgBrand.DeMorgen,
        DpgBrand.Trouw,
        DpgBrand.Margriet,
        DpgBrand.Volkskrant,
        DpgBrand.Humo,
        DpgBrand.Libelle -> softHyphens()

        DpgBrand.Parool -> toSectionHeaderFontStyleParool(fontStyle)
    }
}

fun TextStyle.toSectionHeaderFontStyleParool(fontStyle: String?): TextStyle {
    // Names must match exactly. The primary presets use quarto at 32 sp with a 34 sp line height,
    // and the secondary presets use balto at 29 sp with a 32 sp line height. Within each pair,
    // Emphasized and Standard differ only in font weight.
    return when (fontStyle) {
        "primaryEmphasized" -> {
            copy(
                fontSize = 32.sp,
                fontWeight = FontWeight.Black,
                fontFamily = AppFontFamily.PR.quarto,
                lineHeight = 34.sp
            )
        }

        "secondaryEmphasized" -> {
            copy(
                fontSize = 29.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily.PR.balto,
                lineHeight = 32.sp
            )
        }

        "primaryStandard" -> {
            copy(
                fontSize = 32.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFontFamily.PR.quarto,
                lineHeight = 34.sp
            )
        }

        "secondaryStandard" -> {
            copy(
                fontSize = 29.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFontFamily.PR.balto,
                lineHeight = 32.sp
            )
        }

        else -> this
    }.softHyphens()
}
