/*
 * Implements DownloadStrategyFactory by passing each argument, in the same order, to the matching
 * EditionDownloadStrategy subtype: DefaultStrategy, PreflightStrategy or DraftStrategy. The
 * factory keeps no state of its own, so every call constructs a new strategy object, and one
 * factory instance can serve any number of callers.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.edition.CachingTabletEditionRepository
import nl.pellatix.edition.repositories.edition.DraftEditionRepository
import nl.pellatix.edition.repositories.edition.PreflightEditionRepository

class DownloadStrategyFactoryImpl : DownloadStrategyFactory {
    override fun createDefaultStrategy(
        coco: CoroutineContext,
        editionArchiveItem: EditionArchiveItem,
        cachingTabletEditionRepository: CachingTabletEditionRepository
    ): DownloadStrategyFactory.DownloadStrategy = EditionDownloadStrategy.DefaultStrategy(
        coco,
        editionArchiveItem,
        cachingTabletEditionRepository
    )

    /**
     * Only this strategy receives apiKey; the draft strategy is built from the id and its
     * repository alone.
     */
    override fun createPreflightStrategy(
        coco: CoroutineContext,
        preflightId: String,
        apiKey: String,
        preflightEditionRepository: PreflightEditionRepository
    ): DownloadStrategyFactory.DownloadStrategy = EditionDownloadStrategy.PreflightStrategy(
        coco,
        preflightId,
        apiKey,
        preflightEditionRepository
    )

    override fun createDraftStrategy(
        coco: CoroutineContext,
        preflightId: String,
        draftEditionRepository: DraftEditionRepository
    ): DownloadStrategyFactory.DownloadStrategy = EditionDownloadStrategy.DraftStrategy(
        coco,
        preflightId,
        draftEditionRepository
    )
}
