/*
 * Loads a mobile edition into a bindable live-data model, wraps it with marketing positions (a
 * paywall among them), and points analytics at that edition's tracking scope. An edition can come
 * from a user-picked archive item, from an id with a fallback to the current edition, or from
 * stored defaults. setSelectedUserEdition must store rootUrl and the archive item before
 * fetchEdition reads them, and recheckPayWall only reworks a result already loaded. The binding
 * model turns the wrapper's marketing position into the showContentBlocker flag.
 */
package nl.pellatix.edition.viewmodel.eom

import android.content.Context

import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.BR
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newSimplePageShownEvent
import nl.pellatix.edition.domain.eom.MobileEdition
import nl.pellatix.edition.domain.eom.MobileEditionInfo
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.InAppReviewConfigRepository
import nl.pellatix.edition.repositories.MarketingPosition
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.analytics.AnalyticsScope
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.repositories.eom.EomFeedPushToggleRepository
import nl.pellatix.edition.repositories.eom.MobileEditionPublishRepository
import nl.pellatix.edition.repositories.eom.MobileEditionRepository
import nl.pellatix.edition.ui.marketingposition.MarketingPositionWrapper
import nl.pellatix.edition.ui.marketingposition.TemptationPageType
import nl.pellatix.edition.ui.marketingposition.updateMarketingPositions
import nl.pellatix.edition.ui.marketingposition.wrapWithMarketingPositions
import nl.pellatix.edition.ui.marketingposition.wrapWithNoMarketingPositions
import nl.pellatix.edition.util.observer.toLiveData
import nl.pellatix.edition.viewmodel.ViewModelLiveData

class EomViewModel(
    private val repository: MobileEditionRepository,
    private val marketingPositionRepository: MarketingPositionRepository,
    publishRepository: MobileEditionPublishRepository,
    private val analyticsStateRepository: AnalyticsStateRepository,
    private val analyticsDispatcher: AnalyticsDispatcher,
    private val eomFeedPushToggleRepository: EomFeedPushToggleRepository,
    private val inAppReviewConfigRepository: InAppReviewConfigRepository,
    private val coco: CoroutineContext = Dispatchers.Main
) : ViewModel() {
    /**
     * Stays null until setSelectedUserEdition runs, so earlier fetches pass null to getEdition.
     */
    private var rootUrl: String? = null
    private var internalUserSelectedArchiveItem: MobileEditionInfo? = null
    val editionPublishedLiveData = EditionPublishedLiveData(publishRepository)
    /**
     * Read each time an error is mapped, so a change affects later failures and not errors already
     * mapped.
     */
    var allowDebugErrorMessages = true

    val showEomPushToggleLiveData: LiveData<Boolean> =
        eomFeedPushToggleRepository.toLiveData { it.shouldShowToggle() }

    fun dismissPushInfoMessage() {
        eomFeedPushToggleRepository.markDismissedByUser()
    }

    /**
     * Both fields are set before fetching because the load block reads them; the edition doubles
     * as the load reason, and any running load is cancelled.
     */
    fun setSelectedUserEdition(rootUrl: String, edition: MobileEditionInfo) {
        this.rootUrl = rootUrl
        internalUserSelectedArchiveItem = edition
        fetchEdition(edition, true)
    }

    inner class EomBindingModel : ViewModelLiveData.LiveBindingModel<MarketingPositionWrapper<MobileEdition>>() {

        /**
         * Null while no value is loaded.
         */
        val edition: MobileEdition?
            get() = value?.result

        @get:Bindable
        var showContentBlocker: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.showContentBlocker)
            }

        /**
         * Refreshes the edition binding and sets showContentBlocker to true only for a PayWall
         * position; a null value or any other position clears it.
         */
        override fun afterSetValue(value: MarketingPositionWrapper<MobileEdition>?) {
            with(Tolbaaken) {
                logger?.log(null, "Setting result: $value;", null, TolbaakenLogLevel.Debug)
            }
            notifyPropertyChanged(BR.edition)
            showContentBlocker = value?.toMarketingPosition() is MarketingPosition.PayWall
        }
    }

    val bindingModel = EomBindingModel()

    /**
     * Failures go through DebugErrorMapper with the current allowDebugErrorMessages flag.
     */
    val mobileEditionLiveData = ViewModelLiveData(bindingModel) {
        DebugErrorMapper.of(it, allowDebugErrorMessages)
    }

    /**
     * Analytics are set up from the raw repository result before marketing positions are added, so
     * tracking does not wait on the paywall lookup.
     */
    fun fetchEdition(reason: Any, cancelExisting: Boolean = false) {
        mobileEditionLiveData.loadInViewModelScope(this, coco, cancelExisting, false, reason) {
            // With no archive item selected the path is null, and with no root URL both arguments
            // are null, the same call the id fallback makes.
            val result = repository.getEdition(rootUrl, internalUserSelectedArchiveItem?.path)
            setupAnalyticsContextForEdition(result)
            doLoadEdition { result }
        }
    }

    fun fetchEditionById(id: String, reason: Any, cancelExisting: Boolean) {
        mobileEditionLiveData.loadInViewModelScope(this, coco, cancelExisting, false, reason) {
            // Falls back to the current edition when the requested one is not available
            val edition = repository.getEditionById(id)
                .recoverSuspending {
                    // Only an unexpected response marked resource-not-available triggers the
                    // fallback; any other exception stays a failed result.
                    if (it is RepositoryException.UnexpectedResponse && it.isResourceNotAvailable()) {
                        repository.getEdition(null, null)
                    } else {
                        RepositoryResult.ofException(it)
                    }
                }

            // When the fallback ran, the analytics scope follows the current edition and not the
            // requested id.
            setupAnalyticsContextForEdition(edition)
            val result = doLoadEdition { edition }
            result
        }
    }

    private fun MobileEdition.toTrackingScope() = AnalyticsScope.newEditionScope(
        trackingInfo.editionTrackingId, trackingInfo.trackingDate
    )

    private fun setupAnalyticsContextForEdition(result: RepositoryResult<MobileEdition>) {
        // If transform yields null, nothing is tracked: no scope switch and no page event.
        val edition = result.transform { edition, _ -> edition } ?: return
        analyticsStateRepository.switchToTrackingScope(edition.toTrackingScope())
        // For editionName N and trackingDate D the page id is "N D/home".
        val pageId = "${edition.editionName} ${edition.trackingInfo.trackingDate}/home"
        analyticsDispatcher.newSimplePageShownEvent(pageId)
    }

    /**
     * editionSource is run here, inside the load coroutine, and its result is wrapped with
     * marketing positions.
     */
    private suspend fun doLoadEdition(editionSource: suspend () -> RepositoryResult<MobileEdition>): RepositoryResult<MarketingPositionWrapper<MobileEdition>> {
        val result = editionSource()

        return doMarketingPositions(result)
    }

    /**
     * Re-checks paywall status.
     */
    fun recheckPayWall() {
        // Without a loaded value there is nothing to recheck, so nothing is started; when there is
        // one, the new load cancels any running one.
        val cachedResult = mobileEditionLiveData.rawValue() ?: return
        mobileEditionLiveData.loadInViewModelScope(
            this,
            coco,
            cancelExisting = true
        ) {
            // Reuses the cached edition and only refreshes its positions, keyed by the edition id
            // and treated as paid edition content.
            cachedResult.updateMarketingPositions(
                marketingPositionRepository,
                contentId = { it.id },
                isPaid = { true },
                isEditionContent = true
            )
        }
    }

    /**
     * The toggle is checked on every load; when it is off, the edition is wrapped with no
     * positions, so the content blocker stays off.
     */
    private suspend fun doMarketingPositions(result: RepositoryResult<MobileEdition>) =
        if (isFeatureToggled("use-edition-marketing-position")) {
            result.wrapWithMarketingPositions(
                marketingPositionRepository,
                { edition -> edition.id },
                { true },
                true,
                temptationPageType = TemptationPageType.edition
            )
        } else {
            result.wrapWithNoMarketingPositions()
        }

    /**
     * The second check only runs once sectionIndex reaches the threshold, e.g. with a threshold of
     * 3, index 2 returns false without asking shouldTriggerInAppReviewDialog.
     */
    fun shouldShowInAppReviewDialog(sectionIndex: Int): Boolean =
        sectionIndex >= inAppReviewConfigRepository.requiredSectionsToScroll() &&
                inAppReviewConfigRepository.shouldTriggerInAppReviewDialog()

    /**
     * Called by the screen when the dialog may have been shown, so the repository can record it.
     */
    fun markReviewDialogPossiblyTriggered() = inAppReviewConfigRepository.markShown()

    companion object {
        // Builds a new view model on each call from repositories fetched by context; coco keeps
        // its Dispatchers.Main default.
        fun getInstance(context: Context): EomViewModel {
            val repository = MobileEditionRepository.getInstance(context)
            val marketingPositionRepository =
                MarketingPositionRepository.getInstance(context)
            val analyticsStateRepository =
                AnalyticsStateRepository.getInstance(context)
            val publishRepository =
                MobileEditionPublishRepository.getInstance(context)
            val eomFeedPushToggleRepository =
                EomFeedPushToggleRepository.getInstance(context)
            val analyticsDispatcher = AnalyticsDispatcher.getInstance(context)
            val inAppReviewConfigRepository = InAppReviewConfigRepository.getInstance(context)
            return EomViewModel(
                repository,
                marketingPositionRepository,
                publishRepository,
                analyticsStateRepository,
                analyticsDispatcher,
                eomFeedPushToggleRepository,
                inAppReviewConfigRepository
            )
        }
    }
}
