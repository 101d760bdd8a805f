/*
 * Defines the network source for the edition archive and builds a shared instance from a Context.
 * The companion resolves the live feed host and builds a Retrofit client on that base URL. The
 * client uses the authenticated OkHttp client and a Moshi converter. The generated
 * FetchEomArchiveRetrofit proxy is then wrapped in the implementation.
 */
package nl.pellatix.edition.repositories.eom

import android.content.Context
import nl.pellatix.edition.domain.eom.MobileEditionArchive
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException

interface MobileEditionArchiveRetrofitRepository{
    @Throws(NetworkApiException::class, IOException::class)
    suspend fun fetchEditionArchive() : MobileEditionArchive

    companion object : SingletonHolder<MobileEditionArchiveRetrofitRepository, Context>({
        /**
         * Retrofit fixes its base URL at build time, so the host is read only here. Retrofit
         * rejects a base URL whose path does not end in a slash.
         */
        val endpoint = ApiHostResolver.instance(it).liveFeedBaseHostName().toString()

        val retrofit = Retrofit.Builder()
            .baseUrl(endpoint)
            .client(OkHttpClientAuthenticated.getInstance(it))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
            .build()
            .create(FetchEomArchiveRetrofit::class.java)

        /**
         * The implementation gets only the generated API proxy. Network settings stay in this
         * factory.
         */
        MobileEditionArchiveRetrofitRepositoryImpl(retrofit)
    })
}
