package nl.pellatix.edition.feature.edition.edition.mapper

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * Uses unbranded Roboto rather than AppFontFamily.primary, so the date picker looks the same for
 * every brand. Text is centred.
 */
val datePickerTextStyle: ResponsiveTextStyle = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.Unbranded.roboto,
        fontSize = FontSize.x75,
        fontWeight = FontWeight.W400,
        lineHeight = LineHeight.x100,
        textAlign = TextAlign.Center,
    )
)

/**
 * Same font, size and line height as datePickerTextStyle but bold, with no alignment set.
 */
val toggleTextStyle: ResponsiveTextStyle = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.Unbranded.roboto,
        fontSize = FontSize.x75,
        fontWeight = FontWeight.W700,
        lineHeight = LineHeight.x100,
    )
)


/**
 * The when has no else branch, so adding a DpgBrand will not compile until it is given a colour
 * here. Only Volkskrant returns a colour; every other brand returns null.
 */
fun DpgBrand.toHeaderButtonBackgroundColor(): ViewDataColor? {
    return when (this) {
        DpgBrand.Trouw,
        DpgBrand.Parool,
        DpgBrand.DeMorgen,
        DpgBrand.Humo,
        DpgBrand.Libelle,
        DpgBrand.Margriet,
        -> null
        // Uses neutral_1000 from both the light and dark palettes.
        DpgBrand.Volkskrant -> RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000)
    }
}

/**
 * Never returns null, although the return type allows it.
 */
fun DpgBrand.toHeaderButtonTextColor(): ViewDataColor? {
    return when (this) {
        // These three brands pass only the light-palette colour. The others also pass the dark
        // one.
        DpgBrand.Trouw,
        DpgBrand.Parool,
        DpgBrand.DeMorgen,
        -> RawColor(AppLightColors.neutral_100)
        DpgBrand.Humo,
        DpgBrand.Libelle,
        DpgBrand.Margriet,
        DpgBrand.Volkskrant,
        -> RawColor(AppLightColors.neutral_100, AppDarkColors.neutral_100)
    }
}

/**
 * Title and subtitle share font size and line height and differ only in weight (700 vs 400).
 */
fun DpgBrand.toLocalHeaderTitleTextStyle() = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.primary(this),
        fontSize = FontSize.x80,
        fontWeight = FontWeight.W700,
        lineHeight = LineHeight.x125,
    )
)

fun DpgBrand.toLocalHeaderSubtitleTextStyle() = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.primary(this),
        fontSize = FontSize.x80,
        fontWeight = FontWeight.W400,
        lineHeight = LineHeight.x125,
    )
)

/**
 * The font family follows the brand, unlike the unbranded date picker and toggle styles.
 */
fun DpgBrand.toButtonTextStyle() = ResponsiveTextStyle(
    TextStyle(
        fontFamily = AppFontFamily.primary(this),
        fontSize = FontSize.x70,
        fontWeight = FontWeight.W600,
        lineHeight = LineHeight.x100,
    )
)
