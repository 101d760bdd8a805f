package nl.pellatix.edition.article.model

import nl.pellatix.edition.navigation.model.ArticleInteractionType
import nl.pellatix.edition.navigation.model.ArticleSource

/**
 * One page of the article pager: which article it loads and how.
 */
sealed class ArticlePageIdentifier {
    abstract val articleId: String
    abstract val interactionType: ArticleInteractionType
    abstract val source: ArticleSource

    data class Default(
        override val articleId: String,
        override val interactionType: ArticleInteractionType,
        override val source: ArticleSource,
    ) : ArticlePageIdentifier()

    data class LiveBlogMoment(
        override val articleId: String,
        val momentId: String,
        override val interactionType: ArticleInteractionType,
        override val source: ArticleSource,
    ) : ArticlePageIdentifier()

    data class ClassicPaper(
        override val articleId: String,
        val classicPaperId: String,
        override val interactionType: ArticleInteractionType,
        override val source: ArticleSource,
    ) : ArticlePageIdentifier()
}

data class ArticlePagerViewData(
    val pages: List<ArticlePageIdentifier>,
    val selectedArticleIndex: Int,
)

sealed class ArticlePagerViewState {
    data object Loading : ArticlePagerViewState()
    data class Content(val articles: ArticlePagerViewData) : ArticlePagerViewState()
}

/**
 * The one page of an article opened on its own: at a live-blog moment when [momentId] is given.
 */
fun getDefaultViewData(
    selectedArticleId: String,
    articleSource: ArticleSource,
    momentId: String?,
): List<ArticlePageIdentifier> = listOf(
    if (momentId != null) {
        ArticlePageIdentifier.LiveBlogMoment(selectedArticleId, momentId, ArticleInteractionType.Tap, articleSource)
    } else {
        ArticlePageIdentifier.Default(selectedArticleId, ArticleInteractionType.Tap, articleSource)
    },
)

/**
 * A page for each article of the classic paper, in paper order; the selected one was tapped, the
 * others are reached by swiping.
 */
fun List<String>.toClassicPaperViewData(
    selectedArticleId: String,
    classicPaperId: String,
    articleSource: ArticleSource,
): List<ArticlePageIdentifier> = map { articleId ->
    ArticlePageIdentifier.ClassicPaper(
        articleId = articleId,
        classicPaperId = classicPaperId,
        interactionType = if (articleId == selectedArticleId) ArticleInteractionType.Tap else ArticleInteractionType.Swipe,
        source = articleSource,
    )
}
