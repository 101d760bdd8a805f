/*
 * Declares how a single edition is downloaded for an archive entry. Its companion builds the HTTP
 * implementation, a Retrofit client whose base URL comes from ApiHostResolver.
 */
package nl.pellatix.edition.repositories

import android.content.Context

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface TabletEditionRepository {

    /**
     * Takes one edition archive entry and yields its Edition, wrapped in a RepositoryResult.
     */
    suspend fun downloadArchive(editionArchiveItem: EditionArchiveItem): RepositoryResult<Edition>

    /**
     * Calls run on Dispatchers.IO, JSON is parsed with the PageRenderingParser Moshi instance,
     * requests go through the authenticated OkHttp client, and the RxJava2 call adapter is
     * registered as well.
     */
    companion object : SingletonHolder<TabletEditionRepositoryHttp, Context>({ context ->
        TabletEditionRepositoryHttp(
            coco = Dispatchers.IO,
            api = Retrofit.Builder()
                .baseUrl(ApiHostResolver.instance(context).editionContentHostName())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(nl.pellatix.edition.util.httpnetwork.PageRenderingParser.moshiParserInstance()))
                .client(nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated.getInstance(context))
                .build()
                .create(DownloadEditionRetrofit::class.java)
        )
    })

}
