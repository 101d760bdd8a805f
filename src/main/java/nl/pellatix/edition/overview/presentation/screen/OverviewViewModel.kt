/*
 * Drives an overview page screen: loads the page for the assisted urlPath through
 * GetOverviewPageUseCase, maps it to view data and exposes it as Loading, Success or Error through
 * viewState. It fetches again on retry, on pull-to-refresh and on every login state change. Taps
 * become one-shot navigation events, with teaser click tracking launched alongside. Load-more
 * requests go through a trigger flow that is honoured only while the state is Success, are
 * paginated by the delegated OverviewArchivePaginationDelegate, and are merged back into the
 * Success state. Screen info tracking is deferred while the state is Loading and fires on a later
 * non-Loading viewState emission.
 */
package nl.pellatix.edition.overview.presentation.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.identity.domain.usecase.ObserveLoggedInStateChangeUseCase
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction
import nl.pellatix.edition.overview.domain.usecase.GetOverviewPageUseCase
import nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore.OverviewArchivePaginationDelegate
import nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore.OverviewLoadMoreState
import nl.pellatix.edition.overview.presentation.mapper.OverviewViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewViewStateMapper
import nl.pellatix.edition.overview.presentation.tracking.OverviewPageAnalyticsTracking
import nl.pellatix.ui.utils.toViewData

@HiltViewModel(assistedFactory = OverviewViewModel.Factory::class)
class OverviewViewModel @AssistedInject constructor(
    @Assisted private val urlPath: String,
    private val getOverviewPageUseCase: GetOverviewPageUseCase,
    private val observeLoggedInStateChangeUseCase: ObserveLoggedInStateChangeUseCase,
    private val overviewViewDataMapper: OverviewViewDataMapper,
    private val overviewViewStateMapper: OverviewViewStateMapper,
    private val overviewPageAnalyticsTracking: OverviewPageAnalyticsTracking,
    private val archivePaginationDelegate: OverviewArchivePaginationDelegate
) : ViewModel(), OverviewArchivePaginationDelegate by archivePaginationDelegate {

    /**
     * Set by trackScreenInfoEvent when it is called during Loading. While it is true, every value
     * passing through viewState calls trackScreenInfoEvent again, which clears the flag unless the
     * state is still Loading.
     */
    private var shouldTriggerScreenInfoEventOnLoad = false

    private val _viewState =
        MutableStateFlow<OverviewViewState>(OverviewViewState.Loading())
    /**
     * The onEach runs only while viewState is being collected. With SharingStarted.Lazily,
     * collection starts at the first subscriber and then lasts for the lifetime of viewModelScope.
     */
    val viewState: StateFlow<OverviewViewState> = _viewState.onEach {
        if (shouldTriggerScreenInfoEventOnLoad) {
            trackScreenInfoEvent()
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, OverviewViewState.Loading())

    private val _navigateEvent = mutableSingleEventFlow<NavigationEvent>()
    val navigateEvent: Flow<NavigationEvent> = _navigateEvent.asFlow()

    private val loadMoreTrigger = mutableSingleEventFlow<Unit>()
    /**
     * A trigger is dropped unless the current state is Success. flatMapLatest cancels an in-flight
     * loadMore when a newer trigger arrives. Because sharing is Lazily, this chain only runs once
     * something collects it, which observeLoadMoreStateChanges does from init.
     */
    private val _loadMoreState: StateFlow<OverviewLoadMoreState> = loadMoreTrigger
        .filter { viewState.value is OverviewViewState.Success }
        .flatMapLatest { loadMore(viewState.value as OverviewViewState.Success) }
        .stateIn(viewModelScope, SharingStarted.Lazily, OverviewLoadMoreState.Idle)
    val loadMoreState: StateFlow<OverviewLoadMoreState> = _loadMoreState

    /**
     * observeLoadMoreStateChanges starts the collection that activates the lazily shared load-more
     * chain. Without it, load-more triggers would never reach loadMore.
     */
    init {
        observeUserLoginState()
        fetchOverviewPage()
        observeLoadMoreStateChanges()
    }

    fun onInteraction(interaction: OverviewPageInteraction) {
        when (interaction) {
            is OverviewPageInteraction.Tap -> {
                // Tracking runs in its own coroutine, so the navigation event below is emitted
                // without waiting for it.
                launch {
                    overviewPageAnalyticsTracking.trackTeaserClickEvent(interaction.tap)
                }
                when (val tapAction = interaction.tap.tapAction) {
                    is OverviewPageTapAction.Overview -> _navigateEvent.tryEmit(
                        NavigationEvent.Overview(
                            tapAction.encodedUrlPath,
                            tapAction.title,
                        )
                    )
                    is OverviewPageTapAction.Article -> _navigateEvent.tryEmit(
                        NavigationEvent.Articles(
                            ArticleDestination.Default(tapAction.id)
                        )
                    )
                    is OverviewPageTapAction.Podcast -> _navigateEvent.tryEmit(NavigationEvent.Podcast(tapAction.id))
                    is OverviewPageTapAction.Url -> _navigateEvent.tryEmit(NavigationEvent.Deeplink(tapAction.url))
                    // An unknown action produces no navigation event. The warning is logged only
                    // when a Tolbaaken logger is set.
                    OverviewPageTapAction.Unknown -> Tolbaaken.logger?.let { logger ->
                        Tolbaaken.log(
                            logger,
                            null,
                            "Trying to navigate to unknown tap action type",
                            null,
                            TolbaakenLogLevel.Warn
                        )
                    }
                }
            }
            is OverviewPageInteraction.Link -> _navigateEvent.tryEmit(NavigationEvent.Deeplink(interaction.url))
            is OverviewPageInteraction.LoadMore -> {
                // This only emits the trigger, so the request has not run yet when the call
                // returns. The click is tracked even if the trigger is later dropped because the
                // state is not Success.
                loadMoreListItems()
                overviewPageAnalyticsTracking.trackLoadMoreClickEvent()
            }
        }
    }

    fun onRetryClick() {
        fetchOverviewPage()
    }

    fun onPullRefresh() {
        fetchOverviewPage(isPullToRefresh = true)
    }

    fun fetchOverviewPage(isPullToRefresh: Boolean = false) {
        val currentState = _viewState.value
        // Only a pull-to-refresh keeps the previous Success, so the Error state can carry it. For
        // example, a failed refresh over a loaded page yields Error(error, previous Success),
        // while a failed retry yields Error(error, null). The value is read before launch because
        // the Loading emission replaces it.
        val lastValidState: OverviewViewState.Success? =
            if (isPullToRefresh) currentState as? OverviewViewState.Success else null
        launch {
            _viewState.emit(OverviewViewState.Loading(isPullToRefresh))
            val result = getOverviewPageUseCase
                .invoke(urlPath)
            if (result is ResultOf.Success) {
                val viewData = overviewViewDataMapper.map(result.value)
                _viewState.emit(OverviewViewState.Success(viewData))
            }
            if (result is ResultOf.Error) {
                _viewState.emit(OverviewViewState.Error(result.error.toViewData(), lastValidState))
            }
        }
    }

    fun observeLoadMoreStateChanges() {
        launch {
            // Idle is the initial stateIn value and is skipped, so only real pagination results
            // are merged. A result that arrives while the page is reloading (state not Success) is
            // discarded. Being a StateFlow, a result equal to the previous one is not delivered
            // twice.
            _loadMoreState
                .filterNot { it == OverviewLoadMoreState.Idle }
                .collect { loadMoreState ->
                    // Merge the latest pagination result into the loaded overview.
                    val currentState = _viewState.value
                    if (currentState is OverviewViewState.Success) {
                        _viewState.value = overviewViewStateMapper.addPaginatedItems(currentState, loadMoreState)
                    }
                }
        }
    }

    /**
     * Each login state change triggers an ordinary fetch, not a pull-to-refresh one, so an error
     * here does not keep the previous Success.
     */
    private fun observeUserLoginState(): Job = launch {
        observeLoggedInStateChangeUseCase()
            .collect { fetchOverviewPage() }
    }

    fun loadMoreListItems() {
        launch { loadMoreTrigger.tryEmit(Unit) }
    }

    /**
     * Sends the event immediately for Success, with its view data, or for Error, without view
     * data. For Loading it defers the event by setting the flag. The flag is cleared first, so
     * each call tracks at most once.
     */
    internal fun trackScreenInfoEvent() {
        shouldTriggerScreenInfoEventOnLoad = false
        // If the screen is not yet in a loaded state, we have to wait for the loading state to
        // finish before tracking a screen info event.
        when (val viewState = _viewState.value) {
            is OverviewViewState.Loading -> shouldTriggerScreenInfoEventOnLoad = true
            is OverviewViewState.Success -> {
                overviewPageAnalyticsTracking.trackScreenInfoEvent(viewState.viewData)
            }
            is OverviewViewState.Error -> {
                // In this case we don't have a valid ViewData object to extract values from.
                overviewPageAnalyticsTracking.trackScreenInfoEvent(null)
            }
        }
    }

    /**
     * Lets Hilt build the view model with a urlPath supplied at runtime while the other
     * constructor dependencies are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            urlPath: String,
        ): OverviewViewModel
    }
}
