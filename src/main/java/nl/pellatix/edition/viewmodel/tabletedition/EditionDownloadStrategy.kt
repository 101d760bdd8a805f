/*
 * Three strategies load an Edition and pass the RepositoryResult to onReady, a lateinit callback
 * that must be set before loadEdition runs or the repository first notifies, or reading it throws.
 * DefaultStrategy calls a loader from the caching repository. DraftStrategy forwards values the
 * monitored repository pushes. PreflightStrategy fetches once in a separately launched coroutine.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import com.q42.tolbaaken.Tolbaaken

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.edition.CachingTabletEditionRepository
import nl.pellatix.edition.repositories.edition.DraftEditionRepository
import nl.pellatix.edition.repositories.edition.PreflightEditionRepository

sealed class EditionDownloadStrategy : DownloadStrategyFactory.DownloadStrategy {
    class DefaultStrategy(
        coco: CoroutineContext,
        private val editionArchiveItem: EditionArchiveItem,
        private val cachingTabletEditionRepository: CachingTabletEditionRepository
    ) : EditionDownloadStrategy() {

        override lateinit var onReady: ((RepositoryResult<Edition>) -> Unit)
        /**
         * Built once at construction, so every loadEdition call reuses this loader for the same
         * archive item.
         */
        private val loader = cachingTabletEditionRepository.createEditionLoader(editionArchiveItem)

        fun onValue(value: RepositoryResult<Edition>) {
            Tolbaaken.d("onValue: $value")
            onReady.invoke(value)
        }

        override suspend fun loadEdition(forceLoad: Boolean) {
            if (forceLoad) {
                // forceLoad only adds this cache removal; the loader is then invoked the same way.
                cachingTabletEditionRepository.removeCache(editionArchiveItem)
            }
            val loadedValue = loader.invoke()
            onValue(loadedValue)
        }
    }

    class DraftStrategy(
        coco: CoroutineContext,
        private val preflightId: String,
        private val repo: DraftEditionRepository,
    ) : EditionDownloadStrategy() {
        init {
            // Registered during construction, so onReady has to be assigned before the
            // repository's first notification.
            repo.addObserver { repoObserver() }
        }

        override lateinit var onReady: ((RepositoryResult<Edition>) -> Unit)

        fun repoObserver() {
            // The safe call skips a null currentValue without reading onReady.
            repo.currentValue?.let(this.onReady)
        }

        override suspend fun loadEdition(forceLoad: Boolean) {
            // forceLoad is ignored; results arrive later through repoObserver.
            repo.startMonitoring(preflightId)
        }
    }

    class PreflightStrategy(
        private val coco: CoroutineContext,
        private val preFlightId: String,
        private val apiKey: String,
        private val repo: PreflightEditionRepository,
    ) : EditionDownloadStrategy() {

        override lateinit var onReady: ((RepositoryResult<Edition>) -> Unit)

        override suspend fun loadEdition(forceLoad: Boolean) {
            // A fresh scope on coco makes loadEdition return at once, with onReady invoked later;
            // the launched job is not kept.
            CoroutineScope(coco).launch {
                val result = repo.getPreflightArchive(preFlightId, apiKey)
                onReady.invoke(result)
            }
        }
    }
}
