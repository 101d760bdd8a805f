/*
 * Defines the plain and authenticated download operations. A companion SingletonHolder's factory
 * takes a Context and builds the HTTP implementation on the IO dispatcher around a Retrofit
 * DownloadFileApi.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface DownloadRepository {

    suspend fun downloadFileRaw(url: String?): ResponseBody?

    suspend fun downloadAuthenticatedFile(url: String?, apiKey: String?): RepositoryResult<ResponseBody>

    companion object : SingletonHolder<DownloadRepository, Context>({
        DownloadRepositoryHttp(
                Dispatchers.IO,
                Retrofit.Builder().apply {
                    // no url, all calls have their own url
                    baseUrl("http://no.url.set")
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
                    // The Context handed to the holder picks the OkHttp client, so every download
                    // goes through OkHttpClientAuthenticated.
                    client(OkHttpClientAuthenticated.getInstance(it))
                }.build().create(DownloadFileApi::class.java)
        )
    })
}
