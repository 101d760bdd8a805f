/*
 * Both searches run a call on searchArticleApi through runRetrofitCall inside
 * RepositoryResult.runInRepositoryScope on the injected context coco, so callers get the outcome
 * wrapped in a RepositoryResult.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import nl.pellatix.edition.domain.search.SearchResults
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall
import kotlin.coroutines.CoroutineContext

class ArticleSearchRepositoryHttp(
    val coco: CoroutineContext,
    val searchArticleApi: SearchArticleApi
) : ArticleSearchRepository {

    /**
     * Returns the payload untyped, while searchArticlesNative asks the API for parsed
     * SearchResults.
     */
    override suspend fun searchArticles(queryString: String, count: Int): RepositoryResult<Any?> {
        return RepositoryResult.runInRepositoryScope(coco) {
            return@runInRepositoryScope searchArticleApi.runRetrofitCall {
                searchArticles(queryString, count = count)
            }
        }
    }

    override suspend fun searchArticlesNative(
        context: Context,
        query: String,
        count: Int
    ): RepositoryResult<SearchResults?> =
        RepositoryResult.runInRepositoryScope(coco) {
            return@runInRepositoryScope searchArticleApi.runRetrofitCall {
                searchArticlesNative(query, count = count)
            }
        }
}
