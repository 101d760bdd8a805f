/*
 * Fetches a live feed by path through Retrofit on the injected coroutine context. It returns the
 * parsed items together with the text of the response's Date header.
 */
package nl.pellatix.edition.repositories

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

internal class LiveFeedRepositoryHttp(private val coco: CoroutineContext,
                                      private val liveFeedApi: LiveFeedApi) : LiveFeedRepository {
    override suspend fun getLiveFeed(path: String): RepositoryResult<LiveFeedResponse> {
        return RepositoryResult.runInRepositoryScope(coco) {
            var updatedAt: String? = null

            // runRetrofitCall turns the Response returned by the lambda into the List<Any> feed,
            // so a var outside it carries the header out.
            val feed: List<Any> = runRetrofitCall(liveFeedApi) { liveFeedApi ->
                val response = liveFeedApi.getLiveFeed(path)
                // Stays null when the server sends no Date header.
                updatedAt = response.headers().get(HEADER_DATE)
                response
            }

            LiveFeedResponse(feed = feed, updatedAt = updatedAt)
        }
    }

    companion object {
        private const val HEADER_DATE = "Date"
    }
}
