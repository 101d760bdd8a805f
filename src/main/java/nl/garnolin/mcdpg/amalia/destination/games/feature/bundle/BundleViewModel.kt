package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundleDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.tracking.bundle.GamesDestinationBundleInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * View model for the bundle page.
 *
 * @param bundleId The id of the bundle.
 * @param repository Will be provided by DI.
 * @param bundleTrackingReducer Will be provided by DI.
 * @param gamesReporting Will be provided by DI.
 * @param ioDispatcher Will be provided by DI.
 * @param mainDispatcher Will be provided by DI.
 */

class BundleViewModel(
    private val bundleId: String,
    private val repository: AmaliaGamesDestinationRepository,
    private val bundleTrackingReducer: GamesDestinationBundleInteractionTrackingReducer,
    private val gamesReporting: AmaliaGamesDestinationReporting,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * State of the bundle details.
     */
    var viewState by mutableStateOf(BundleViewState(bundleState = BundleViewState.BundleState.Loading, error = null))
        /**
         * Only this view model writes the state, and composables only observe it.
         */
        private set

    /**
     * Loading starts when the view model is created, so Loading is shown only until the first
     * result.
     */
    init {
        loadBundle()
    }

    /**
     * Refresh the initial data for this UI.
     */
    fun refresh() = loadBundle()

    /**
     * Removes error from viewstate when error is consumed.
     */
    fun onErrorConsumed(exception: Throwable) {
        // A dismiss for an older exception leaves a newer error in place.
        if (viewState.error == exception) {
            viewState = viewState.copy(error = null)
        }
    }

    /**
     * bundleState is not reset to Loading, so earlier Ready data stays visible while refreshing.
     * Each call starts its own coroutine, and the last one to finish sets the state.
     */
    private fun loadBundle() {
        viewModelScope.launch(mainDispatcher) {
            viewState = withContext(ioDispatcher) {
                when (val result = repository.loadBundle(bundleId)) {
                    is AmaliaResult.Success -> viewState.copy(bundleState = result.toBundleState())
                    is AmaliaResult.Failure -> result.handleError()
                }
            }
        }
    }

    /**
     * The exception is reported before it is exposed. bundleState is kept, so earlier data
     * survives a failed refresh.
     */
    private suspend fun AmaliaResult.Failure.handleError(): BundleViewState {
        gamesReporting.reportException(e)
        return viewState.copy(error = e)
    }

    private fun AmaliaResult.Success<*>.toBundleState(): BundleViewState.BundleState.Ready =
        BundleViewState.BundleState.Ready(value as GameBundleDetails)

    fun trackBundlePage() {
        bundleTrackingReducer.trackScreenInfo()
    }

    fun trackGameClick(gameId: String) {
        when (val bundleState = viewState.bundleState) {
            is BundleViewState.BundleState.Ready -> {
                bundleTrackingReducer.trackTeaserClick(
                    items = bundleState.bundle.items,
                    clickedGameId = gameId,
                    bundleId = bundleState.bundle.trackingVariables.slug,
                )
            }
            BundleViewState.BundleState.Loading -> Unit
        }
    }
}
