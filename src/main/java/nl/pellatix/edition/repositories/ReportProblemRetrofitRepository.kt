/*
 * Defines the repository that sends problem reports and a SingletonHolder companion that creates
 * it from a Context. The companion configures Retrofit with the live-feed host as the base URL,
 * the authenticated OkHttp client and the Moshi parser, then wraps the resulting
 * PostProblemRetrofit proxy in ReportProblemRetrofitRepositoryImpl.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface ReportProblemRetrofitRepository {
    /**
     * Posts ProblemInfo to endpoint
     *
     * @param userEmail: user's email address
     * @param userName: user's name area
     * @param userDescription: user's problem description area
     * @param deviceInfo: user's describing info about a device
     */
    suspend fun postProblemInfo(userEmail: String,
                                userName: String, userDescription: String,
                                deviceInfo: String)

    /**
     * The webcare path is resolved against this base URL, which comes from ApiHostResolver's
     * live-feed host.
     */
    companion object : SingletonHolder<ReportProblemRetrofitRepository, Context>({ context ->
         val retrofit = Retrofit.Builder()
                .baseUrl(ApiHostResolver.instance(context)
                        .liveFeedBaseHostName().toString())
                .client(OkHttpClientAuthenticated.getInstance(context))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
                .build()
                .create(PostProblemRetrofit::class.java)
        // The Retrofit proxy is the only dependency handed to the implementation.
        ReportProblemRetrofitRepositoryImpl(retrofit)
    })
}
