/*
 * Downloads a preflight edition in two stages. It fetches the descriptor JSON from the base URL
 * plus the preflight id, authenticated with the API key, and parses it into an EditionArchiveItem
 * with Moshi. It then hands that item to TabletEditionRepository, which downloads the archive as
 * an Edition. Observer calls are delegated to an internal ObservableBase.
 */
package nl.pellatix.edition.repositories.edition

import android.net.Uri

import com.q42.tolbaaken.Tolbaaken
import com.squareup.moshi.JsonAdapter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.DownloadRepository
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TabletEditionRepository
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import nl.pellatix.edition.util.observer.ObservableBase

import okhttp3.ResponseBody

class PreflightEditionRepositoryImp(
    private val coco: CoroutineContext,
    private val preflightUrl: String,
    private val downloadRepository: DownloadRepository,
    private val tabletEditionRepository: TabletEditionRepository
) : PreflightEditionRepository {

    private val observable = ObservableBase()

    @Synchronized
    @Suppress("UNUSED_PARAMETER")
    fun setCurrentValue(value: RepositoryResult<Edition>) {
    }

    override suspend fun getPreflightArchive(preflightId: String, apiKey: String): RepositoryResult<Edition> {

        // appendPath encodes the id as a single path segment, so base .../preflight with id abc
        // gives .../preflight/abc, and a slash inside the id is escaped rather than adding a
        // segment.
        var preflightEditionUrl: Uri = Uri.parse(preflightUrl)
        preflightEditionUrl = preflightEditionUrl.buildUpon()
            .appendPath(preflightId)
            .build()

        // The download runs on the injected context, Dispatchers.IO in the companion's wiring,
        // while the caller suspends. The also block then runs back in the caller's context with
        // the finished result.
        return withContext(coco) {
            downloadPreflightEdition(preflightEditionUrl.toString(), apiKey)
        }.also {
            setCurrentValue(it)
        }
    }

    suspend fun downloadPreflightEdition(url: String, apiKey: String): RepositoryResult<Edition> {

        return downloadAuthenticatedFile(url, apiKey).mapResult {
            // A body that parses to JSON null makes the non-null assertion throw
            // NullPointerException here.
            adapter.fromJson(it.string())!!
        }.mapInRepositoryScope {
            // Receives the parsed archive item, and the outcome of the archive download becomes
            // the returned Edition result.
            tabletEditionRepository.downloadArchive(it)
        }
    }

    suspend fun downloadAuthenticatedFile(
        url: String,
        apiKey: String
    ): RepositoryResult<ResponseBody> {
        return downloadRepository.downloadAuthenticatedFile(url, apiKey)
    }

    override fun addObserver(o: () -> Unit) = observable.addObserver(o)
    override fun removeObserver(o: () -> Unit) = observable.removeObserver(o)
    override fun notifyObservers() = observable.notifyObservers()

    // Create adapter for moshi parser
    private val adapter: JsonAdapter<EditionArchiveItem> =
        PageRenderingParser.moshiParserInstance().adapter(EditionArchiveItem::class.java)

    init {
        Tolbaaken.d("Creating PreflightEditionRepositoryImp with preflightUrl: $preflightUrl")
    }
}
