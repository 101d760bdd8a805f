/*
 * Gives each white-label brand the Android application id of its app, as a plain string chosen per
 * brand.
 */
package nl.pellatix.config.core.model

import nl.pellatix.common.DpgBrand

/**
 * Maps a white-label DPG brand to its app package id
 */

public fun appPackageId(brand: DpgBrand) = when (brand) {
    DpgBrand.DeMorgen -> "be.pellatix.android.news.mobiledm"
    // Humo is the only brand whose id does not begin with the shared news prefix.
    DpgBrand.Humo -> "be.humo.tvgids"
    DpgBrand.Libelle -> "be.pellatix.android.news.mobileli"
    DpgBrand.Margriet -> "be.pellatix.android.news.mobilema"
    DpgBrand.Parool -> "be.pellatix.android.news.mobilepa"
    DpgBrand.Trouw -> "be.pellatix.android.news.mobiletr"
    DpgBrand.Volkskrant -> "be.pellatix.android.news.mobilevk"
}
