/*
 * Exposes a single suspend call that downloads the edition archive list, and builds the concrete
 * implementation in its companion from an Android Context. The companion assembles a Retrofit
 * client from the resolved host, the shared Moshi parser and an authenticated OkHttp client. It
 * then places the HTTP repository, which runs on Dispatchers.IO, inside a cache wrapper backed by
 * editions.json in the app's files directory.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import com.q42.tolbaaken.Tolbaaken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.io.File
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Calls the Edition Archive API on the edition content API; results are
 * cached in a file.
 */
interface TabletEditionArchiveRepository {
    suspend fun downloadArchive(): RepositoryResult<List<EditionArchiveItem>>

    companion object : SingletonHolder<TabletEditionArchiveRepository, Context>({ ctx ->
        val moshi = PageRenderingParser.moshiParserInstance()
        // The parameterized List type lets Moshi read and write the whole archive list for the
        // cache, rather than a single item.
        val type = Types.newParameterizedType(List::class.java, EditionArchiveItem::class.java)
        val adapter: JsonAdapter<List<EditionArchiveItem>> = moshi.adapter(type)

        val retrofit = Retrofit.Builder()
            .baseUrl(ApiHostResolver.instance(ctx).editionContentHostName())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(OkHttpClientAuthenticated.getInstance(ctx))
            .build()
        // The same moshi instance feeds both Retrofit and the cache adapter, so network and cached
        // items are parsed alike.
        val api = retrofit.create(DownloadArchiveApi::class.java)
        TabletEditionArchiveRepositoryCacheWrapper(
            TabletEditionArchiveRepositoryHttp(
                Dispatchers.IO, api
            ),
            CacheTool.createInstance(
                file = File(
                    ctx.filesDir,
                    "editions.json"
                ).also {
                    Tolbaaken.debug("Create archive repo with cache file: $it")
                },
                jsonAdapter = adapter
            )
        )
    })
}
