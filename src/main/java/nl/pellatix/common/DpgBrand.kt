package nl.pellatix.common

fun DpgBrand.fullName() =
    when (this) {
        DpgBrand.Libelle -> "Libelle"
        DpgBrand.Margriet -> "Margriet"
        DpgBrand.Humo -> "Humo"
        DpgBrand.DeMorgen -> "De Morgen"
        DpgBrand.Trouw -> "Trouw"
        DpgBrand.Parool -> "Het Parool"
        DpgBrand.Volkskrant -> "Volkskrant"
    }

/**
 * No else branch, so each new brand needs a code here.
 */
fun DpgBrand.shortName() =
    when (this) {
        DpgBrand.Libelle -> "li"
        DpgBrand.Margriet -> "ma"
        DpgBrand.Humo -> "hm"
        DpgBrand.DeMorgen -> "dm"
        DpgBrand.Trouw -> "tr"
        DpgBrand.Parool -> "hp"
        DpgBrand.Volkskrant -> "vk"
    }

/**
 * False when no brands are passed; true if any equals this.
 */
fun DpgBrand.any(vararg brands: DpgBrand) = brands.any { it == this }
