/*
 * Loads a live feed for the path set on the view model and wraps it with marketing positions when
 * a feature toggle is on, or with none when it is off, then publishes it through feedLiveData.
 * Per-section "load more" requests run in their own coroutine. Each result goes to
 * loadMoreLiveData, and on success it is also appended to the sections of the current feed result.
 * path must be assigned before loadFeedData runs, because both the analytics scope and the
 * marketing position lookup read it.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import nl.pellatix.edition.domain.editionviewer.LiveFeed
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.FeedRepository
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TemptationContentType
import nl.pellatix.edition.repositories.analytics.AnalyticsScope
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.edition.ui.marketingposition.MarketingPositionWrapper
import nl.pellatix.edition.ui.marketingposition.TemptationPageType
import nl.pellatix.edition.ui.marketingposition.wrapWithMarketingPositions
import nl.pellatix.edition.ui.marketingposition.wrapWithNoMarketingPositions
import nl.pellatix.edition.util.SafeIdlingResource

class LiveFeedViewModel(
    val repository: FeedRepository,
    val coco: CoroutineContext = Dispatchers.Main,
    val analyticsStateRepository: AnalyticsStateRepository,
    private val marketingPositionRepository: MarketingPositionRepository
) : ViewModel() {

    /**
     * Must be set before loadFeedData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var path: String

    val feedLiveData: ViewModelLiveData<MarketingPositionWrapper<LiveFeedResult>> =
        ViewModelLiveData()

    private val internalLoadMoreLiveData = MutableLiveData<MoreResult>()
    /**
     * Holds the latest load-more coroutine so that a newer request or onCleared can cancel it.
     */
    private var moreJob: Job? = null

    val loadMoreLiveData: LiveData<MoreResult>
        get() = internalLoadMoreLiveData

    /**
     * Returns the section id and the caller's data with the error so an observer can tell which
     * request failed.
     */
    private fun onLoadMoreError(repositoryException: RepositoryException, id: String, data: Any?) {
        internalLoadMoreLiveData.value = MoreResult.Error(
            ViewModelError(repositoryException), id, data
        )
    }

    /**
     * Both branches yield the same wrapper type. The toggled branch looks up positions for the
     * current path as unpaid, non-edition section content.
     */
    private suspend fun RepositoryResult<LiveFeedResult>.doMarketingPositions(): RepositoryResult<MarketingPositionWrapper<LiveFeedResult>> {
        return if (isFeatureToggled("use-feed-marketing-position")) {
            wrapWithMarketingPositions(
                repo = marketingPositionRepository,
                contentId = { path },
                isPaid = { false },
                isEditionContent = false,
                temptationContentType = TemptationContentType.Section,
                temptationPageType = TemptationPageType.Unset,
            )
        } else {
            this.wrapWithNoMarketingPositions()
        }
    }

    fun loadFeedData(data: Any?) {
        // Marks work as pending on the shared idling resource before the load starts.
        SafeIdlingResource.getReactNativeInstance().increment()
        feedLiveData.loadInViewModelScope(this, coco, true) {
            // Switches analytics to a feed scope for this path before the fetch is made.
            analyticsStateRepository.switchToTrackingScope(AnalyticsScope.newFeedScope(path))
            // A successful fetch becomes a Success holding the caller's data and an empty section
            // list.
            repository.fetchLiveFeed(path).mapResult {
                LiveFeedResult.Success(it, data)
            }.doMarketingPositions()
        }
    }

    /**
     * Appends the section to a Success result through withSection, which builds a new object. An
     * Error result is passed through unchanged.
     */
    fun updateCurrentResult(liveFeed: LiveFeed) {
        feedLiveData.modify { result ->
            result.edit { successful ->
                if (successful is LiveFeedResult.Success) {
                    successful.withSection(liveFeed)
                } else {
                    successful
                }
            }
        }
    }

    fun loadMoreData(sectionId: String, url: String, data: Any?) {
        // Cancels any load that is still running so an older response does not publish after a
        // newer request.
        moreJob?.cancel(CancellationException("new load"))
        // This is a plain CoroutineScope on coco, not tied to the view model's lifecycle, so
        // onCleared has to cancel it explicitly.
        moreJob = CoroutineScope(coco).launch {
            val result = repository.fetchLiveFeedForSection(sectionId, url)
            // A failure goes to onLoadMoreError. A success is first posted to the load-more
            // LiveData and then appended to the main feed result.
            result.handleResult(coco, {
                onLoadMoreError(it, sectionId, data)
            }, {
                internalLoadMoreLiveData.value = MoreResult.Success(it, sectionId, data)
                updateCurrentResult(it)
            })
        }
    }

    override fun onCleared() {
        moreJob?.cancel(CancellationException("onCleared"))
    }

    sealed class LiveFeedResult {
        class Success(
            val liveFeed: LiveFeed,
            val data: Any?,
            val sections: List<LiveFeed> = listOf()
        ) : LiveFeedResult() {
            /**
             * Copies the list before appending, so the current instance is left unchanged. For
             * example, a result with two sections becomes a new result with three, keeping
             * liveFeed and data.
             */
            fun withSection(section: LiveFeed): Success {
                val allSections = sections.toMutableList()
                allSections.add(section)
                return Success(liveFeed, data, allSections)
            }
        }

        class Error : LiveFeedResult() {
            /**
             * Reading this before it is assigned throws.
             */
            lateinit var viewModelError: ViewModelError
            var data: Any? = null
        }
    }

    /**
     * Each result carries the section id and the caller's data so observers can match it to its
     * request.
     */
    sealed class MoreResult {
        class Success(val liveFeed: LiveFeed, val sectionId: String, val data: Any?) : MoreResult()
        class Error(
            val viewModelError: ViewModelError,
            val sectionId: String,
            val data: Any?
        ) : MoreResult()
    }

    companion object {
        /**
         * coco keeps its default of Dispatchers.Main. The repositories come from each one's
         * getInstance with the given context.
         */
        fun getInstance(context: Context): LiveFeedViewModel =
            LiveFeedViewModel(
                FeedRepository.getInstance(context),
                analyticsStateRepository = AnalyticsStateRepository.getInstance(context),
                marketingPositionRepository = MarketingPositionRepository.getInstance(context)
            )
    }
}
