/*
 * Provides a shared article downloader wired to an authenticated OkHttp client that returns the
 * raw response body for an article url.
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

/**
 * Downloads an article file from the given url.
 */
interface DownloadArticleRepository {
    suspend fun downloadArticleFileRaw(url: String, useMetering: Boolean?): ResponseBody

    companion object : SingletonHolder<DownloadArticleRepository, Context>({
        DownloadArticleRepositoryHttp(
            Dispatchers.IO,
            Retrofit.Builder()
                // placeholder base url, every call passes its own url
                .baseUrl("http://no.url.set")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
                .client(OkHttpClientAuthenticated.getInstance(it))
                .build()
                .create(DownloadArticleApi::class.java)
        )
    })
}
