/*
 * An Android ViewModel that decides which edition to open and from which source, then hands out
 * the view models for it. initialize must run before either create method, because both read the
 * lateinit state. State resolution takes the edition from saved state, else from the intent extra,
 * else from a pre-flight or draft deep link. It also classifies the intent's query into an
 * IntentType and builds an EditionViewModelFactoryImpl from this object's repositories. The
 * companion wires every dependency from a Context and writes the current edition back under the
 * same key that resolution reads.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.domain.editionviewer.EditionWithCurrentPage
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.TabletEditionArchiveRepository
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.repositories.article.TabletEditionContentRepository
import nl.pellatix.edition.repositories.edition.CachingTabletEditionRepository
import nl.pellatix.edition.repositories.edition.DraftEditionRepository
import nl.pellatix.edition.repositories.edition.EotLastOpenedRepository
import nl.pellatix.edition.repositories.edition.PreflightEditionRepository
import nl.pellatix.edition.repositories.edition.TabletEditionUpdateRepository

/**
 * The same key is used for the saved-state Bundle and for the launching intent's extra, so either
 * can supply the edition.
 */
private const val EDITION_WITH_CURRENT_PAGE_KEY = "EDITION_WITH_CURRENT_PAGE_KEY"

internal class EditionViewerBaseViewModelUninitialized(
    private val coco: CoroutineContext,
    private val analyticsStateRepository: AnalyticsStateRepository,
    private val prefs: SharedPreferences,
    private val draftEditionRepository: DraftEditionRepository,
    private val cachingTabletEditionRepo: CachingTabletEditionRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val marketingPositionRepository: MarketingPositionRepository,
    private val downloadStrategyFactory: DownloadStrategyFactory,
    private val privacyWallIntegration: PrivacyWallIntegration,
    private val tabletEditionContentRepository: TabletEditionContentRepository,
    private val eotLastOpenedRepository: EotLastOpenedRepository,
    private val preflightEditionRepository: PreflightEditionRepository,
    private val tabletEditionArchiveRepository: TabletEditionArchiveRepository
) : ViewModel() {

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException. Calling
     * initialize again replaces the edition, intent type and factory together.
     */
    lateinit var state: EditionViewerBaseViewModel

    /**
     * Returns the resolved edition for the caller to display. Resolution failure surfaces here as
     * IllegalStateException.
     */
    fun initialize(savedInstanceState: Bundle?, intent: Intent): EditionWithCurrentPage {
        state = EditionViewerBaseViewModel(
            this,
            savedInstanceState,
            intent
        )
        return state.editionWithCurrentPage
    }

    /**
     * Goes through state.factory, so the update repository is the one bound to the edition
     * resolved in initialize.
     */
    fun createUpdatesViewModel(): EditionUpdateViewModel {
        return state.factory.createUpdatesViewModel()
    }

    fun createEditionViewerViewModel(): EditionViewerViewModel {
        return state.createEditionViewerViewModel()
    }

    /**
     * Everything here is fixed at construction. A different intent or saved state needs a new
     * instance through initialize.
     */
    class EditionViewerBaseViewModel(
        unitialized: EditionViewerBaseViewModelUninitialized,
        savedInstanceState: Bundle?,
        intent: Intent
    ) {
        val editionWithCurrentPage: EditionWithCurrentPage
        val intentType: IntentType
        val factory: EditionViewModelFactoryImpl

        init {
            // Saved state first, then the intent extra, then a pre-flight/draft deep link
            var editionArchiveItemAndPage: EditionWithCurrentPage? =
                savedInstanceState?.getParcelable<EditionWithCurrentPage>(
                    EDITION_WITH_CURRENT_PAGE_KEY
                ) as? EditionWithCurrentPage

            if (editionArchiveItemAndPage == null) {
                editionArchiveItemAndPage =
                    intent.getParcelableExtra(EDITION_WITH_CURRENT_PAGE_KEY)
            }

            // Only Draft and Preflight types yield an edition here. Example: no saved state, no
            // extra and no query parameters gives Regular, then null, then the exception below.
            if (editionArchiveItemAndPage == null) {
                editionArchiveItemAndPage =
                    createFromPreFlightIntent(intentType(intent))
            }
            editionWithCurrentPage = editionArchiveItemAndPage
                ?: throw IllegalStateException("Could not start activity")

            // This is always taken from the current intent, even when the edition came from saved
            // state. The methods called above run before this field and factory are assigned, so
            // they must not read either field.
            intentType = intentType(intent)
            // This must follow the edition resolution, because the update repository is created
            // for the resolved archive item.
            factory = EditionViewModelFactoryImpl(
                coco = unitialized.coco,
                analyticsStateRepository = unitialized.analyticsStateRepository,
                prefs = unitialized.prefs,
                preflightEditionRepository = unitialized.preflightEditionRepository,
                cachingTabletEditionRepo = unitialized.cachingTabletEditionRepo,
                authorizationRepository = unitialized.authorizationRepository,
                marketingPositionRepository = unitialized.marketingPositionRepository,
                draftEditionRepository = unitialized.draftEditionRepository,
                downloadStrategyFactory = unitialized.downloadStrategyFactory,
                privacyWallIntegration = unitialized.privacyWallIntegration,
                tabletEditionContentRepository = unitialized.tabletEditionContentRepository,
                tabletEditionUpdateRepository = TabletEditionUpdateRepository.newInstance(
                    editionArchiveItem = editionWithCurrentPage.editionArchiveItem,
                    editionService = unitialized.cachingTabletEditionRepo,
                    lastOpenedRepository = unitialized.eotLastOpenedRepository,
                    tabletEditionArchiveRepository = unitialized.tabletEditionArchiveRepository
                )
            )
        }

        fun createEditionViewerViewModel(): EditionViewerViewModel {
            return toViewModel(intentType, editionWithCurrentPage)
        }

        /**
         * Draft uses only its id, Preflight its id and apiKey, and Regular the resolved archive
         * item. An Invalid type cannot produce a view model and throws.
         */
        fun toViewModel(
            type: IntentType,
            editionWithCurrentPage: EditionWithCurrentPage
        ): EditionViewerViewModel {
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(logger, null, "Loading from type: $type", null, TolbaakenLogLevel.Debug)
            }
            val viewModel = when (type) {
                is IntentType.Draft -> factory.createDraftViewModel(type.id)
                is IntentType.Preflight -> factory.createPreFlightViewModel(type.id, type.apiKey)
                is IntentType.Regular -> factory.createDefaultViewModel(editionWithCurrentPage.editionArchiveItem)
                is IntentType.Invalid -> throw IllegalStateException("unexpected state in intent; type: $type")
            }
            return viewModel
        }

        /**
         * The else branch covers Regular and Invalid, which both return null. Example: Draft with
         * id "42" gives an edition at page 0 whose archive item is built from "42".
         */
        fun createFromPreFlightIntent(type: IntentType): EditionWithCurrentPage? {
            val preFlightId = when (type) {
                is IntentType.Draft -> type.id
                is IntentType.Preflight -> type.id
                else -> null
            } ?: return null

            return EditionWithCurrentPage(
                0,
                editionArchiveItem = createPreFlightArchive(preFlightId)
            )
        }

        /**
         * appendPath encodes the id as one path segment after the base URI. The other fields are
         * fixed values, both dates are the current time and both paths are empty.
         */
        fun createPreFlightArchive(preFlightId: String): EditionArchiveItem {
            val uriString = Uri.parse("https://example.com/")
                .buildUpon()
                .appendPath(preFlightId)
                .build()
                .toString()
            return EditionArchiveItem(
                id = "dummy",
                title = "preflight",
                url = uriString,
                assetBundleUrl = "",
                publicationTime = Date(),
                storagePath = "",
                issueDate = Date(),
            )
        }

        /**
         * All three query parameters must be present, otherwise the result is Regular even when
         * type is set; an intent without data is also Regular. Example: id=42&type=draft&apiKey=k
         * gives Draft; type=pre-flight gives Preflight; type=foo with the other two present gives
         * Invalid. The type value is matched exactly.
         */
        fun intentType(intent: Intent): IntentType {
            val id = intent.data?.getQueryParameter("id")
            val type = intent.data?.getQueryParameter("type")
            val apiKey = intent.data?.getQueryParameter("apiKey")
            return if (id == null || type == null || apiKey == null) IntentType.Regular
            else when (type) {
                "pre-flight" -> IntentType.Preflight(id, apiKey)
                "draft" -> IntentType.Draft(id, apiKey)
                else -> IntentType.Invalid(type)
            }
        }
    }

    companion object {

        /**
         * Each call builds a new instance. Repositories come from their own getInstance calls, and
         * coroutines use Dispatchers.Main.
         */
        fun getInstance(context: Context) =

            EditionViewerBaseViewModelUninitialized(
                coco = Dispatchers.Main,
                draftEditionRepository = DraftEditionRepository.getInstance(context),
                analyticsStateRepository = AnalyticsStateRepository.getInstance(context),
                prefs = PreferenceManager.getDefaultSharedPreferences(context),
                cachingTabletEditionRepo = CachingTabletEditionRepository.getInstance(context),
                authorizationRepository = AuthorizationRepository.getInstance(context),
                marketingPositionRepository = MarketingPositionRepository.getInstance(context),
                downloadStrategyFactory = DownloadStrategyFactory.getInstance(context),
                privacyWallIntegration = PrivacyWallIntegration.getInstance(context),
                tabletEditionContentRepository = TabletEditionContentRepository.getInstance(context),
                eotLastOpenedRepository = EotLastOpenedRepository.getInstance(context),
                preflightEditionRepository = PreflightEditionRepository.getInstance(context),
                tabletEditionArchiveRepository = TabletEditionArchiveRepository.getInstance(context),
            )

        /**
         * The key matches what state resolution reads first, so a recreated screen reopens this
         * edition and page before the intent is consulted.
         */
        fun saveInstanceState(
            outState: Bundle,
            editionWithCurrentPage: EditionWithCurrentPage
        ) {
            outState.putParcelable(
                EDITION_WITH_CURRENT_PAGE_KEY,
                editionWithCurrentPage
            )
        }
    }
}
