/*
 * Builds, through SingletonHolder, a Retrofit-backed source for article content described by a
 * CnvInfo. The Retrofit client uses the authenticated OkHttp client from the Context, RxJava2 call
 * adapters and the Moshi parser from PageRenderingParser, and the generated FetchCnvRetrofit
 * service is handed to CnvRetrofitRepositoryImpl.
 */
package nl.pellatix.edition.repositories.cnv

import android.content.Context

import java.io.IOException

import nl.pellatix.edition.domain.cnv.ArticleDataBundle
import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface CnvRetrofitRepository {
    companion object : SingletonHolder<CnvRetrofitRepository, Context>({
        val builder = Retrofit.Builder()

        /**
         * Retrofit's builder throws without a base URL, so one must be set before build.
         */
        builder.baseUrl("http://no.url.set")
        builder.client(OkHttpClientAuthenticated.getInstance(it))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))

        val retrofit = builder
            .build()
            .create(FetchCnvRetrofit::class.java)
        val repo: CnvRetrofitRepository = CnvRetrofitRepositoryImpl(retrofit)
        repo
    })

    /**
     * Failures reach callers as a thrown NetworkApiException or IOException rather than as a
     * RepositoryResult.
     */
    @Throws(NetworkApiException::class, IOException::class)
    suspend fun fetchCnvContent(cnvInfo: CnvInfo): ArticleDataBundle
}
