package nl.pellatix.edition.navigation.model

/**
 * A destination that opens an [Article]
 */
sealed class ArticleDestination {

    /**
     * The article with [selectedArticleId] is loaded and jumps inside the [ClassicPaper] views of the
     * paper with [classicPaperId] so the page of the selected article is shown.
     */
    data class ClassicPaper(
        val selectedArticleId: String,
        val classicPaperId: String,
        val source: ArticleSource = ArticleSource.CLASSIC_PAPER
    ) : ArticleDestination()

    /**
     * Shows an article with the provided [articleId].
     */
    data class Default(
        val articleId: String,
        val source: ArticleSource = ArticleSource.DEFAULT
    ) : ArticleDestination()

    /**
     * Shows an article with the [articleId] jumped to the [momentId] inside the article.
     */
    data class LiveBlogMoment(
        val articleId: String,
        val momentId: String,
        val source: ArticleSource = ArticleSource.DEFAULT
    ) : ArticleDestination()
}
