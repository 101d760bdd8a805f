/*
 * Builds the view models for one edition. The viewer variants share one set of dependencies and
 * differ only in their download strategy. Each create method logs at Debug level, asks
 * downloadStrategyFactory for the strategy matching its source (pre-flight, draft or archive item)
 * and passes it to viewModelWithStrategy. The updates view model is built separately from coco and
 * the update repository only. The class keeps no mutable state of its own, and each call returns a
 * new view model.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import android.content.SharedPreferences

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.repositories.article.TabletEditionContentRepository
import nl.pellatix.edition.repositories.edition.CachingTabletEditionRepository
import nl.pellatix.edition.repositories.edition.DraftEditionRepository
import nl.pellatix.edition.repositories.edition.PreflightEditionRepository
import nl.pellatix.edition.repositories.edition.TabletEditionUpdateRepository

internal class EditionViewModelFactoryImpl(
    val coco: CoroutineContext,
    val analyticsStateRepository: AnalyticsStateRepository,
    val prefs: SharedPreferences,
    val preflightEditionRepository: PreflightEditionRepository,
    val cachingTabletEditionRepo: CachingTabletEditionRepository,
    val authorizationRepository: AuthorizationRepository,
    val marketingPositionRepository: MarketingPositionRepository,
    val draftEditionRepository: DraftEditionRepository,
    val downloadStrategyFactory: DownloadStrategyFactory,
    val privacyWallIntegration: PrivacyWallIntegration,
    val tabletEditionContentRepository: TabletEditionContentRepository,
    val tabletEditionUpdateRepository: TabletEditionUpdateRepository
) {
    /**
     * Only the id is written to the log. The apiKey goes straight into the pre-flight strategy
     * along with preflightEditionRepository.
     */
    fun createPreFlightViewModel(preflightId: String, apiKey: String): EditionViewerViewModel {
        // The safe call skips logging entirely when no Tolbaaken logger is installed, so nothing
        // is formatted in that case.
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "createPreflightViewModel preflightId: $preflightId",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        return viewModelWithStrategy(
            strategy = downloadStrategyFactory.createPreflightStrategy(
                coco,
                preflightId,
                apiKey,
                preflightEditionRepository
            )
        )
    }

    /**
     * This is the single place where viewer view models are assembled. Every variant gets the same
     * coroutine context, repositories and prefs, so a dependency added here reaches every source
     * type at once.
     */
    fun viewModelWithStrategy(
        strategy: DownloadStrategyFactory.DownloadStrategy
    ): EditionViewerViewModel = EditionViewerViewModel(
        coco = coco,
        analyticsStateRepository = analyticsStateRepository,
        downloadStrategy = strategy,
        authorizationRepo = authorizationRepository,
        privacyWallIntegration = privacyWallIntegration,
        tabletEditionContentRepository = tabletEditionContentRepository,
        marketingPositionRepository = marketingPositionRepository,
        prefs = prefs,
    )

    /**
     * A draft strategy needs only the id and draftEditionRepository; no apiKey is passed.
     */
    fun createDraftViewModel(preflightId: String): EditionViewerViewModel {
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "createDraftViewModel preflightId: $preflightId",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        return viewModelWithStrategy(
            strategy = downloadStrategyFactory.createDraftStrategy(
                coco,
                preflightId,
                draftEditionRepository
            )
        )
    }

    /**
     * The log message embeds the archive item's string form. The strategy reads through the
     * caching edition repository.
     */
    fun createDefaultViewModel(editionArchiveItem: EditionArchiveItem): EditionViewerViewModel {
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "createDefaultViewModel editionArchiveItem: $editionArchiveItem",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        return viewModelWithStrategy(
            strategy = downloadStrategyFactory.createDefaultStrategy(
                coco, editionArchiveItem, cachingTabletEditionRepo
            )
        )
    }

    /**
     * This path has no strategy and no logging. It shares only coco with the viewer view models,
     * plus the update repository supplied at construction.
     */
    fun createUpdatesViewModel(): EditionUpdateViewModel {
        return EditionUpdateViewModel(
            coco = coco,
            updateRepository = tabletEditionUpdateRepository
        )
    }
}
