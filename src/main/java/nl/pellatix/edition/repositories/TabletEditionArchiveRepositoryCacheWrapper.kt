/*
 * Wraps another archive repository so that a downloaded archive is handed to the cache, and the
 * result can be recovered from the cached list.
 */
package nl.pellatix.edition.repositories

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem

class TabletEditionArchiveRepositoryCacheWrapper(
    private val wrapped: TabletEditionArchiveRepository,
    private val cacheTool: CacheTool<List<EditionArchiveItem>>
) : TabletEditionArchiveRepository {

    override suspend fun downloadArchive(): RepositoryResult<List<EditionArchiveItem>> {
        val result = wrapped.downloadArchive()
        result.postProcess { storeInCache(it) }
        // recover receives loadCached as the fallback, and the cached list is read only through
        // that lambda.
        return result.recover { loadCached() }
    }

    fun loadCached(): List<EditionArchiveItem> = cacheTool.loadFromCache()

    fun storeInCache(archive: List<EditionArchiveItem>) = cacheTool.storeInCache(archive)

}
