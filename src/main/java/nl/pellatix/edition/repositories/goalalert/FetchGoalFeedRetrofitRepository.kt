/*
 * Defines the goal-feed repository contract together with a Context-keyed SingletonHolder
 * companion that builds its implementation. The builder takes the live-feed base host from
 * ApiHostResolver and uses the authenticated OkHttp client, an RxJava2 call adapter and the Moshi
 * instance from PageRenderingParser. It then creates FetchGoalFeedRetrofit and wraps it in
 * FetchGoalFeedRetrofitRepositoryRetrofit.
 */
package nl.pellatix.edition.repositories.goalalert

import android.content.Context
import nl.pellatix.edition.domain.goalalert.GoalAlertFeed
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface FetchGoalFeedRetrofitRepository {

    suspend fun fetchFeed(token: String?): GoalAlertFeed

    companion object : SingletonHolder<FetchGoalFeedRetrofitRepository, Context>({ context ->
        val baseHost = ApiHostResolver.instance(context).liveFeedBaseHostName().toString()

        val builder = Retrofit.Builder()
        /**
         * Retrofit's baseUrl rejects an HTTP URL whose path does not end in "/", so the resolved
         * host string must end with a slash.
         */
        builder.baseUrl(baseHost)
        builder.client(OkHttpClientAuthenticated.getInstance(context))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))

        val retrofit = builder
            .build()
            .create(FetchGoalFeedRetrofit::class.java)

        /**
         * The lambda's last expression is the repository value that the holder returns.
         */
        FetchGoalFeedRetrofitRepositoryRetrofit(retrofit)
    })
}
