package nl.pellatix.edition.ui.menu

import androidx.compose.ui.text.TextStyle
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight

/**
 * The smaller line under a settings item's title; every brand uses the same size.
 */
internal fun DpgBrand.getSettingItemSubtitleStyle(): TextStyle =
    TextStyle(fontSize = FontSize.x85, lineHeight = LineHeight.x125)
