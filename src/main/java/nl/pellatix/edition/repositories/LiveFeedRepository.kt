/*
 * Contract for fetching a live feed by path and getting the outcome wrapped in a RepositoryResult.
 * The companion SingletonHolder builds the HTTP implementation on the IO dispatcher. Its Retrofit
 * LiveFeedApi uses the live-feed host, the authenticated OkHttp client and the shared Moshi
 * parser.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Repository for receiving live feed
 */
interface LiveFeedRepository {
    suspend fun getLiveFeed(path: String): RepositoryResult<LiveFeedResponse>

    /**
     * Retrofit rejects a base URL that does not end with "/", so liveFeedBaseHostName() must
     * return one that does.
     */
    companion object : SingletonHolder<LiveFeedRepository, Context>({ context: Context ->
        LiveFeedRepositoryHttp(
                coco = Dispatchers.IO,
                liveFeedApi = Retrofit.Builder()
                        .baseUrl(ApiHostResolver.instance(context).liveFeedBaseHostName())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
                        .client(OkHttpClientAuthenticated.getInstance(context))
                        .build()
                        .create(LiveFeedApi::class.java)
        )
    })
}
