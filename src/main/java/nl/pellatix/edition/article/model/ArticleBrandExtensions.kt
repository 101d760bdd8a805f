package nl.pellatix.edition.article.model

import nl.pellatix.common.DpgBrand

/**
 * The app brand whose formats an article of this brand uses; content of no brand of its own
 * (Neutral) uses the default brand's.
 */
fun ArticleBrand.toDpgBrand(): DpgBrand = when (this) {
    ArticleBrand.DeMorgen -> DpgBrand.DeMorgen
    ArticleBrand.Humo -> DpgBrand.Humo
    ArticleBrand.Libelle -> DpgBrand.Libelle
    ArticleBrand.Margriet -> DpgBrand.Margriet
    ArticleBrand.Parool -> DpgBrand.Parool
    ArticleBrand.Trouw -> DpgBrand.Trouw
    ArticleBrand.Volkskrant, ArticleBrand.Neutral -> DpgBrand.Volkskrant
}
