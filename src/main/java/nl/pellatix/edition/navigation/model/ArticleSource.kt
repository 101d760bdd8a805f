package nl.pellatix.edition.navigation.model

/**
 * Where an opened article comes from.
 */
enum class ArticleSource {
    DEFAULT,
    CLASSIC_PAPER,
    DIGITAL_PAPER,
}
