/*
 * Loads a tablet edition through a download strategy and publishes it, wrapped with marketing
 * positions, on editionLiveData. The init block sets the strategy's onReady callback before
 * starting the first load, so results arrive through verifyPaywallAndPostResult rather than from
 * loadEdition itself. A consent string stored in SharedPreferences is compared with the current
 * one, and any difference clears the content repository's cache. Authorization changes trigger a
 * forced reload, and onCleared cancels the running load and unregisters that observer.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.q42.tolbaaken.Tolbaaken
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.analytics.AnalyticsScope
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.repositories.article.TabletEditionContentRepository
import nl.pellatix.edition.ui.marketingposition.MarketingPositionWrapper
import nl.pellatix.edition.ui.marketingposition.TemptationPageType
import nl.pellatix.edition.ui.marketingposition.updateMarketingPositions
import nl.pellatix.edition.ui.marketingposition.wrapWithMarketingPositions
import nl.pellatix.edition.ui.marketingposition.wrapWithNoMarketingPositions
import nl.pellatix.edition.viewmodel.ViewModelLiveData

internal class EditionViewerViewModel(
    private val coco: CoroutineContext,
    private val analyticsStateRepository: AnalyticsStateRepository,
    private val downloadStrategy: DownloadStrategyFactory.DownloadStrategy,
    private val authorizationRepo: AuthorizationRepository,
    private val privacyWallIntegration: PrivacyWallIntegration,
    private val tabletEditionContentRepository: TabletEditionContentRepository,
    private val marketingPositionRepository: MarketingPositionRepository,
    private val prefs: SharedPreferences
) : ViewModel() {

    /**
     * Holds the most recent load coroutine; reloadEdition and onCleared cancel it.
     */
    private var job: Job? = null
    val editionLiveData = ViewModelLiveData<MarketingPositionWrapper<Edition>>()

    /**
     * The subscription flag is passed on as a lambda, and the id selector keys positions by
     * edition id; with the toggle off the edition is wrapped with no positions at all.
     */
    private suspend fun doMarketingPositions(
        edition: RepositoryResult<Edition>,
        activeSubscription: Boolean
    ): RepositoryResult<MarketingPositionWrapper<Edition>> =
        if (isFeatureToggled("use-edition-marketing-position")) {
            edition.wrapWithMarketingPositions(marketingPositionRepository,
                                               { it.id },
                                               { activeSubscription },
                                               isEditionContent = true,
                                               temptationPageType = TemptationPageType.edition)
        } else {
            edition.wrapWithNoMarketingPositions()
        }


    init {
        // Assigned before startEditionLoad runs, so the callback is already in place when the
        // strategy delivers the first edition.
        downloadStrategy.onReady = { verifyPaywallAndPostResult(it) }
        // Runs before the first load, so a changed consent clears the repository cache before
        // content is requested.
        wipeCacheIfNeeded()
        startEditionLoad()

        authorizationRepo.addObserver(::updateObservers)
    }

    private fun verifyPaywallAndPostResult(edition: RepositoryResult<Edition>?) {
        // A null result is dropped and the LiveData keeps its previous value.
        if (edition == null) return

        editionLiveData
            .loadInViewModelScope(this, coco, supportsConcurrentRequests = true) {
                // Subscription state here comes from a feature toggle, not from the authorization
                // repository.
                val activeSubscription = isFeatureToggled("use_edition_on_mobile")
                // After wrapping, the analytics tracking scope is switched to the edition's id and
                // issue date; the !! requires the wrapper to hold an edition.
                doMarketingPositions(edition, activeSubscription)
                    .mapResult { editionPlusMarketingPositions: MarketingPositionWrapper<Edition> ->
                        editionPlusMarketingPositions.withValue { it: Edition? ->
                            analyticsStateRepository.switchToTrackingScope(
                                AnalyticsScope.newEditionScope(it!!.id, it.issueDate)
                            )
                        }
                    }
            }
    }

    fun recheckPayWall() {
        val activeSubscription = isFeatureToggled("use_edition_on_mobile")
        // With no result posted yet there is nothing to re-evaluate, so it returns.
        val result = editionLiveData.rawValue() ?: return

        editionLiveData.loadInViewModelScope(this, coco, supportsConcurrentRequests = true) {
            // Recomputes marketing positions on the already loaded result without downloading the
            // edition again.
            result.updateMarketingPositions(marketingPositionRepository,
                                               { it.id },
                                               { activeSubscription },
                                               isEditionContent = true)
        }
    }

    private fun wipeCacheIfNeeded() {
        // Null when nothing was stored yet, so on a first run any non-null consent counts as a
        // change.
        val lastKnownConsent = prefs.getString("last_known_consent", null)
        val newConsent = privacyWallIntegration.consentStringSource

        if (newConsent != lastKnownConsent) {
            tabletEditionContentRepository.onConsentStringChanged()

            // The new consent is saved only after the cache wipe; apply writes it asynchronously.
            val editor = prefs.edit()
            editor.putString("last_known_consent", newConsent)
            editor.apply()
        }
    }

    override fun onCleared() {
        Tolbaaken.d("onCleared")
        // Stops an in-flight load before the ViewModel is torn down.
        job?.cancel(CancellationException("onCleared"))
        super.onCleared()

        authorizationRepo.removeObserver(::updateObservers)
    }

    fun startEditionLoad() {
        Tolbaaken.d("onViewShown")
        job = CoroutineScope(coco).launch {
            loadEdition()
        }
    }

    private suspend fun loadEdition() {
        Tolbaaken.d("loadEdition")
        downloadStrategy.loadEdition(false)
    }

    fun reloadEdition(forceLoad: Boolean = false) {
        Tolbaaken.d("reloadEdition")
        // Cancelling first leaves at most one load tracked in job; forceLoad is handed straight to
        // the strategy.
        job?.cancel(CancellationException("reloadEdition"))
        job = CoroutineScope(coco).launch {
            downloadStrategy.loadEdition(forceLoad)
        }
    }

    fun checkShouldClearCache() {
        wipeCacheIfNeeded()
    }

    /**
     * Any authorization change forces a reload, bypassing whatever the strategy would otherwise
     * reuse.
     */
    private fun updateObservers() = reloadEdition(true)



}
