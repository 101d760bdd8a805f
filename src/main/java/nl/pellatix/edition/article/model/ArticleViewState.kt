package nl.pellatix.edition.article.model

import nl.pellatix.edition.article.domain.model.Information
import nl.pellatix.edition.article.model.body.BodyViewData
import nl.pellatix.edition.article.model.header.HeaderViewData
import nl.pellatix.edition.temptation.domain.model.PayWall
import nl.pellatix.edition.ui.components.error.ErrorViewData
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * What an article page shows: loading, an error, only its blocking paywalls, or the article with
 * the paywalls shown next to it.
 */
sealed class ArticleViewState {
    data object Loading : ArticleViewState()
    data class Error(val error: ErrorViewData) : ArticleViewState()
    data class BlockedContent(val payWalls: List<PayWall>) : ArticleViewState()
    data class Content(
        val article: ArticleViewData,
        val scrollBehavior: ArticleScrollBehavior = ArticleScrollBehavior.None,
        val payWalls: List<PayWall> = emptyList(),
    ) : ArticleViewState()
}

/**
 * An article as the page shows it: its header, its body blocks in order, and its information at
 * the end; [backgroundColor] is the page's own background, when its style has one.
 */
data class ArticleViewData(
    val header: HeaderViewData,
    val body: List<BodyViewData>,
    val footer: Information?,
    val backgroundColor: ViewDataColor? = null,
)

/**
 * Where the page scrolls once its content shows.
 */
sealed class ArticleScrollBehavior {
    data object None : ArticleScrollBehavior()
    data object ScrollToFirstLiveBlogMoment : ArticleScrollBehavior()
}
