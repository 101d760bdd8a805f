package nl.pellatix.edition.article.model

/**
 * The brand whose look an article page takes; Neutral for content of no brand of its own.
 */
enum class ArticleBrand {
    DeMorgen,
    Humo,
    Libelle,
    Margriet,
    Neutral,
    Parool,
    Trouw,
    Volkskrant,
}
