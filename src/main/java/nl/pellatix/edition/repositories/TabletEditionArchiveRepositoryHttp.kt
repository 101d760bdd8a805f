/*
 * Fetches the edition archive through the Retrofit DownloadArchiveApi, running the call in the
 * given coroutine context and wrapping the outcome in a RepositoryResult.
 */
package nl.pellatix.edition.repositories

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

class TabletEditionArchiveRepositoryHttp(
    val coco: CoroutineContext,
    private val contentApi: DownloadArchiveApi
) : TabletEditionArchiveRepository {

    override suspend fun downloadArchive(): RepositoryResult<List<EditionArchiveItem>> =
        RepositoryResult.runInRepositoryScope(coco) {
            // The !! throws a NullPointerException when runRetrofitCall yields null.
            runRetrofitCall(contentApi) { it.downloadArchive() }!!
        }

}
