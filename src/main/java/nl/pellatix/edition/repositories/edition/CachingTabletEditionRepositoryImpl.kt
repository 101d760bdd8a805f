/*
 * Turns an edition archive item into a deferred loader that serves the edition from its cache when
 * present and otherwise downloads it, storing the download through the same cache tool. Once an
 * edition is loaded by either path, it reports the load to analytics and launches a background job
 * that makes the edition content locally available. A loader does no work until it is invoked.
 * removeCache deletes an item's cached copy through a fresh tool from the same factory.
 */
package nl.pellatix.edition.repositories.edition

import android.content.Context
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.CacheTool
import nl.pellatix.edition.repositories.CacheToolFactory
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TabletEditionRepository
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.repositories.analytics.onEditionLoaded
import nl.pellatix.edition.repositories.article.EditionResourceLocator
import nl.pellatix.edition.repositories.article.TabletEditionContentRepository

class CachingTabletEditionRepositoryImpl(
	val context: Context,
	val analyticsScopeRepo: AnalyticsStateRepository,
	val tabletEditionContentRepository: TabletEditionContentRepository,
	val cacheToolFactory: CacheToolFactory<EditionArchiveItem, Edition>


) : CachingTabletEditionRepository {

	@Suppress("MemberVisibilityCanBePrivate")
	val fileRoot: EditionResourceLocator.StorageRoot =
		EditionResourceLocator.StorageRoot.getFilesInstance(context)

	/**
	 * One thread is shared by every background content job this instance launches, so those jobs
	 * run there and not on the caller's thread.
	 */
	private val editionDownloadDispatcher: ExecutorCoroutineDispatcher =
		Executors.newSingleThreadExecutor()
			.asCoroutineDispatcher()

	override fun removeCache(e: EditionArchiveItem) {
		val cacheTool: CacheTool<Edition> = cacheToolFactory.newCacheTool(e)
		cacheTool.deleteCache()
	}

	override fun createEditionLoader(e: EditionArchiveItem): suspend () -> RepositoryResult<Edition> {
		// The repository instance is fetched now and captured by the returned loader, which uses
		// it only on a cache miss.
		val tabletEditionRepository = TabletEditionRepository.getInstance(context)
		return createDownloadFunction(
			tabletEditionRepository,
			e
		)
	}

	private fun createDownloadFunction(
		tabletEditionRepository: TabletEditionRepository,
		e: EditionArchiveItem
	): suspend () -> RepositoryResult<Edition> =
		{ download(e, tabletEditionRepository) }

	private suspend fun download(
		editionArchiveItem: EditionArchiveItem,
		tabletEditionRepository: TabletEditionRepository
	): RepositoryResult<Edition> {

		Tolbaaken.logger?.let {
			Tolbaaken.log(it, null, "Edition download function, create cacheTool for item: $editionArchiveItem", null, TolbaakenLogLevel.Debug)
		}
		// A new cache tool is made on each call; this one tool both reads the cache and, on a
		// miss, stores the downloaded edition.
		val tool = cacheToolFactory.newCacheTool(
			editionArchiveItem
		)
		Tolbaaken.logger?.let {
			Tolbaaken.log(it, null, "Loading from cache/downloading + caching ", null, TolbaakenLogLevel.Debug)
		}
		// A cache hit is wrapped as a success and skips the download entirely. On a miss the
		// archive is downloaded, and storeInCache is registered as post-processing on that result,
		// which is returned whether or not it succeeded.
		val loadIfExists = tool.loadIfExists()
		val value = loadIfExists
			?.let {
				RepositoryResult.ofSuccess(
					it
				)
			} ?:
		tabletEditionRepository.downloadArchive(editionArchiveItem)
			.also { c -> c.postProcess { tool.storeInCache(it) } }

		Tolbaaken.logger?.let {
			Tolbaaken.log(it, null, "Ensures item cached for edition: ${value}", null, TolbaakenLogLevel.Debug)
		}
		// The loaded edition, or null when the result holds an exception
		val edition = value.transform { item, _ -> item }
		// Analytics and the background content job run for cached and freshly downloaded editions
		// alike, and are skipped when the result holds an exception.
		if(edition != null) {
			analyticsScopeRepo.onEditionLoaded(edition)
			ensureEditionCached(editionArchiveItem, edition)
		}

		return value
	}

	// Makes the edition content locally available in the background, without waiting for it
	private suspend fun ensureEditionCached(editionArchiveItem: EditionArchiveItem, edition: Edition) {
		Tolbaaken.logger?.let {
			Tolbaaken.log(it, null, "Launching coroutine to ensure edition cache", null, TolbaakenLogLevel.Debug)
		}
		// This is a fresh scope with no parent job, so cancelling the caller does not cancel this
		// work, and its failures never reach the result of download.
		CoroutineScope(editionDownloadDispatcher).launch {
			Tolbaaken.logger?.let {
				Tolbaaken.log(it, null, "Launched coroutine to ensure edition cache", null, TolbaakenLogLevel.Debug)
			}
			tabletEditionContentRepository.makeLocallyAvailable(
				editionArchiveItem,
				edition
			)
		}
	}
}
