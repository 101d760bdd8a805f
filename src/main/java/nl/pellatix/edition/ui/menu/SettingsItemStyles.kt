package nl.pellatix.edition.ui.menu

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * The settings menu's text styles: every brand uses the same sizes, in its own primary font.
 */
internal fun DpgBrand.getSettingsHeaderStyle(): TextStyle =
    TextStyle(fontFamily = AppFontFamily.primary(this), fontWeight = FontWeight.W600, fontSize = FontSize.x80)

internal fun DpgBrand.getSettingsHeaderTextColor(): ViewDataColor =
    RawColor(lightThemeColor = AppLightColors.neutral_700, darkThemeColor = AppDarkColors.neutral_700)

internal fun DpgBrand.getSettingItemTitleStyle(): TextStyle =
    TextStyle(fontFamily = AppFontFamily.primary(this), fontSize = FontSize.x100, lineHeight = LineHeight.x125)

/**
 * The smaller line under a settings item's title; every brand uses the same size.
 */
internal fun DpgBrand.getSettingItemSubtitleStyle(): TextStyle =
    TextStyle(fontSize = FontSize.x85, lineHeight = LineHeight.x125)
