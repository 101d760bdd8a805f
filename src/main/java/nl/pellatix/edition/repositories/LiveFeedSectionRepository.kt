/*
 * Declares section live feed fetching and a SingletonHolder companion whose factory builds the
 * HTTP implementation from a Context. It wires a Retrofit service with Moshi parsing through
 * PageRenderingParser and an authenticated OkHttp client, then hands it the IO dispatcher.
 */
package nl.pellatix.edition.repositories

import android.content.Context

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface LiveFeedSectionRepository {
    suspend fun getLiveFeedForSectionUrl(url: String): RepositoryResult<List<Any>>

    companion object : SingletonHolder<LiveFeedSectionRepository, Context>(
        { context ->
            val coco = Dispatchers.IO
            // Retrofit.Builder.build fails without a base URL, so one must be set even though @Url
            // replaces it.
            LiveFeedSectionRepositoryHttp(
                coco,
                Retrofit.Builder()
                    .baseUrl("http://no.url.set") // placeholder, every call passes its own full url
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
                    .client(OkHttpClientAuthenticated.getInstance(context))
                    .build()
                    .create(LiveFeedSectionApi::class.java)
            )
        }
    )
}
