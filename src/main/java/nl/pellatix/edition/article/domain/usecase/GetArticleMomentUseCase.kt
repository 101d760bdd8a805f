/*
 * Fetches one article opened at a live-blog moment and turns the API result into a domain result.
 * A success is converted by the article mapper, and a failure becomes a general domain error.
 */
package nl.pellatix.edition.article.domain.usecase

import javax.inject.Inject
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.generateGeneralDomainError
import nl.pellatix.domain.base.map
import nl.pellatix.domain.base.mapError
import nl.pellatix.edition.article.data.converters.ArticleDtoMapper
import nl.pellatix.edition.article.data.datasource.remote.ArticleApi
import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.navigation.model.ArticleSource

/**
 * Loads a live-blog article opened at the moment [momentId].
 */
class GetArticleMomentUseCase @Inject constructor(
    private val api: ArticleApi,
    private val mapper: ArticleDtoMapper,
) {
    /**
     * [source] is accepted but not passed on; only the article id and the moment id reach the API.
     */
    suspend operator fun invoke(id: String, source: ArticleSource, momentId: String): ResultOf<Article, DomainError> =
        api.getArticleMoment(id, momentId).map { mapper(it) }.mapError { it.generateGeneralDomainError() }
}
