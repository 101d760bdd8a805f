package nl.pellatix.edition.article.mappers.header.mapper

import nl.pellatix.edition.article.domain.model.Header
import nl.pellatix.edition.article.mappers.header.toBylineViewData
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.header.HeaderBylineViewData
import nl.pellatix.edition.article.model.header.HeaderViewData
import nl.pellatix.edition.push.domain.model.SubscriptionState

/**
 * Maps an article header to its sections in the layout of the article's type and brand.
 */
internal abstract class ArticleHeaderMapper {
    abstract val header: Header
    abstract val type: ArticleType
    abstract val hasLiveBlog: Boolean
    abstract val authorSubscriptionState: SubscriptionState
    abstract val showCoachmark: Boolean

    abstract fun map(): HeaderViewData

    /** The byline: the source brand of a partner article, else the authors with the follow button. */
    fun toBylineViewData(): HeaderBylineViewData? =
        header.toBylineViewData(type, authorSubscriptionState, showCoachmark)
}
