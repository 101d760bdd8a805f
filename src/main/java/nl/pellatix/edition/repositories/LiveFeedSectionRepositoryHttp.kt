/*
 * Fetches a section live feed by running a single Retrofit call for the given URL inside
 * RepositoryResult's scope on the injected context.
 */
package nl.pellatix.edition.repositories

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

internal class LiveFeedSectionRepositoryHttp(private val coco: CoroutineContext,
                                             private val genericApi: LiveFeedSectionApi) : LiveFeedSectionRepository {
    override suspend fun getLiveFeedForSectionUrl(url: String): RepositoryResult<List<Any>> {
        return RepositoryResult.runInRepositoryScope(coco) {
            runRetrofitCall(genericApi) { liveFeedSectionApi ->
                liveFeedSectionApi.getLiveFeedForSectionUrl(url)
            }
        }
    }
}
