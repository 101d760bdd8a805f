/*
 * Declares how editions are loaded and how their cache is removed. The companion builds the
 * implementation from a Context, and the on-disk cache is wired in there.
 */
package nl.pellatix.edition.repositories.edition

import android.content.Context
import java.io.File
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.CacheToolFactory
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.repositories.article.TabletEditionContentRepository
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

/**
 * Repository that loads Editions and caches them.
 */
interface CachingTabletEditionRepository {
    /**
     * Returns a suspend function that, when invoked, yields a RepositoryResult holding the Edition
     * for the given archive item.
     */
    fun createEditionLoader(editionArchiveItem: EditionArchiveItem): suspend () -> RepositoryResult<Edition>

    /**
     * Removes the cached data of the given Edition.
     */
    fun removeCache(editionArchiveItem: EditionArchiveItem)

    /**
     * Inside this lambda, it is the Context that is passed to getInstance.
     */
    companion object : SingletonHolder<CachingTabletEditionRepository, Context>({
        // Cached editions live in an editions folder under the app's private files directory.
        val editionsBaseCacheDirectory = File(it.filesDir, "editions/")
        // This Moshi adapter for Edition goes to the cache tool, along with a function that
        // resolves each item's storagePath under the editions folder.
        val editionAdapter = PageRenderingParser.moshiParserInstance()
            .adapter(Edition::class.java)
        val metaCache =
            CacheToolFactory.createInstance(editionAdapter) { editionArchiveItem: EditionArchiveItem ->
                File(
                    editionsBaseCacheDirectory,
                    editionArchiveItem.storagePath
                )
            }
        // The analytics and content repositories are fetched with the same Context.
        CachingTabletEditionRepositoryImpl(
            it,
            AnalyticsStateRepository.getInstance(it),
            TabletEditionContentRepository.getInstance(it),
            metaCache
        )
    })
}
