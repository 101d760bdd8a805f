package nl.pellatix.edition.feature.component.onboarding.dialog.converter

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.viewdata.ThemeColor
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * The text style of the dialog's buttons: the brand's primary family.
 */
internal fun toButtonTextStyle(brand: DpgBrand) = TextStyle(
    fontFamily = AppFontFamily.primary(brand),
    fontSize = FontSize.x100,
    fontWeight = FontWeight.W700,
    lineHeight = LineHeight.x125,
)

/**
 * The next (and last) button keeps the primary button's own colours.
 */
internal fun toNextButtonOverrideBackgroundColor(brand: DpgBrand): ViewDataColor? = null

internal fun toNextButtonOverrideTextColor(brand: DpgBrand): ViewDataColor? = null

/**
 * The previous button is drawn outlined: the page background with foreground text and border.
 */
internal fun toPreviousButtonOverrideBackgroundColor(brand: DpgBrand): ViewDataColor? = ThemeColor.BackgroundPrimary

internal fun toPreviousButtonOverrideTextColor(brand: DpgBrand): ViewDataColor? = ThemeColor.ForegroundPrimary

internal fun toPreviousButtonOverrideBorderColor(brand: DpgBrand): ViewDataColor? = ThemeColor.ForegroundPrimary
