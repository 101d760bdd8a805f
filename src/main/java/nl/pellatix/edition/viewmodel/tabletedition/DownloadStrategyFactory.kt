/*
 * Declares how edition download strategies are built, one per source: an archive item with the
 * caching repository, a preflight id with an API key, or a draft id. Each strategy is bound to a
 * coroutine context. loadEdition returns nothing, so a strategy's RepositoryResult reaches the
 * caller only through its onReady callback.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import android.content.Context

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.edition.CachingTabletEditionRepository
import nl.pellatix.edition.repositories.edition.DraftEditionRepository
import nl.pellatix.edition.repositories.edition.PreflightEditionRepository

interface DownloadStrategyFactory {

    fun createDefaultStrategy(
            coco: CoroutineContext,
            editionArchiveItem: EditionArchiveItem,
            cachingTabletEditionRepository: CachingTabletEditionRepository): DownloadStrategy

    fun createPreflightStrategy(
            coco: CoroutineContext,
            preflightId: String,
            apiKey: String,
            preflightEditionRepository: PreflightEditionRepository): DownloadStrategy

    fun createDraftStrategy(
            coco: CoroutineContext,
            preflightId: String,
            draftEditionRepository: DraftEditionRepository): DownloadStrategy

    /**
     * Download strategy that loads an [Edition].
     */
    interface DownloadStrategy {
        /**
         * The only outlet for a strategy's result, whether it succeeded or failed.
         */
        var onReady: (RepositoryResult<Edition>) -> Unit
        /**
         * Suspending, so it must be called from a coroutine; forceLoad is handed to the
         * implementation unchanged.
         */
        suspend fun loadEdition(forceLoad: Boolean)
    }

    companion object {
        /**
         * Each call returns a new DownloadStrategyFactoryImpl.
         */
        fun getInstance(context: Context): DownloadStrategyFactory = DownloadStrategyFactoryImpl()
    }
}
