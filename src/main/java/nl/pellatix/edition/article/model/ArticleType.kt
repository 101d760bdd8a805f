/*
 * Lists the layout variants an article can take, each a data class that carries its brand; the
 * sealed levels let `when` and `is` checks cover a whole group at once.
 */
package nl.pellatix.edition.article.model

/**
 * How an article page is laid out (its style variant) for one brand's look.
 */
sealed class ArticleType {
    abstract val brand: ArticleBrand

    sealed class Basic : ArticleType() {
        data class Default(override val brand: ArticleBrand) : Basic()
        data class Advertorial(override val brand: ArticleBrand) : Basic()
        data class Uam(override val brand: ArticleBrand) : Basic()
    }

    data class Column(override val brand: ArticleBrand) : ArticleType()

    data class Luxury(override val brand: ArticleBrand) : ArticleType()

    /**
     * A check for Overlay, as the header title style makes, matches both its Default and Opinion
     * variants.
     */
    sealed class Overlay : ArticleType() {
        data class Default(override val brand: ArticleBrand) : Overlay()
        data class Opinion(override val brand: ArticleBrand) : Overlay()
    }
}
