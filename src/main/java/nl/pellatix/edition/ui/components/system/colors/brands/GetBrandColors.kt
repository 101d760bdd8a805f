/*
 * Picks one of the fourteen brand palettes for a DpgBrand value and a dark-mode flag. getColors
 * only branches on the flag; the two helpers map each brand to its top-level palette value.
 */
package nl.pellatix.edition.ui.components.system.colors.brands

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.system.colors.Colors

/**
 * For example, Parool with darkMode true goes through getDarkModeColors and returns
 * paroolDarkColors.
 */
fun DpgBrand.getColors(darkMode: Boolean): Colors {
    return if (darkMode) {
        getDarkModeColors()
    } else {
        getLightModeColors()
    }
}

/**
 * This `when` has no else branch, so it compiles only while these seven cases cover every
 * DpgBrand; a new brand needs a case here and in getLightModeColors.
 */
fun DpgBrand.getDarkModeColors(): Colors {
    return when (this) {
        DpgBrand.DeMorgen -> deMorgenDarkColors
        DpgBrand.Humo -> humoDarkColors
        DpgBrand.Libelle -> libelleDarkColors
        DpgBrand.Margriet -> margrietDarkColors
        DpgBrand.Parool -> paroolDarkColors
        DpgBrand.Trouw -> trouwDarkColors
        DpgBrand.Volkskrant -> volkskrantDarkColors
    }
}

fun DpgBrand.getLightModeColors(): Colors {
    return when (this) {
        DpgBrand.DeMorgen -> deMorgenLightColors
        DpgBrand.Humo -> humoLightColors
        DpgBrand.Libelle -> libelleLightColors
        DpgBrand.Margriet -> margrietLightColors
        DpgBrand.Parool -> paroolLightColors
        DpgBrand.Trouw -> trouwLightColors
        DpgBrand.Volkskrant -> volkskrantLightColors
    }
}
