package nl.pellatix.common

/**
 * The app's brands. The build flavour fixes which one the app runs as.
 */
enum class DpgBrand {
    Volkskrant, Trouw, Parool, DeMorgen, Humo, Libelle, Margriet;

    companion object {
        /**
         * Matches the flavour name (e.g. "parool", "demorgen") against the brand names, ignoring case.
         */
        fun fromFlavour(flavour: String): DpgBrand =
            entries.firstOrNull { it.name.equals(flavour, ignoreCase = true) }
                ?: error("Unknown brand flavour: $flavour")
    }
}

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
