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
 * Loads an article from the article API; [source] tells where it was opened from, which the call
 * does not depend on.
 */
class GetArticleUseCase @Inject constructor(
    private val api: ArticleApi,
    private val mapper: ArticleDtoMapper,
) {
    suspend operator fun invoke(
        articleId: String,
        classicPaperId: String? = null,
        source: ArticleSource,
    ): ResultOf<Article, DomainError> =
        api.getArticle(articleId, classicPaperId).map { mapper(it) }.mapError { it.generateGeneralDomainError() }
}
