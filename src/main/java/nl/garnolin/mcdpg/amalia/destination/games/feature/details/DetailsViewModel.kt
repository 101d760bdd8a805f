/*
 * Holds a game's details page state as Compose state and fills it from coroutines in the view
 * model scope. Loads run on the IO dispatcher, and their results are written back on the main
 * dispatcher. Each write copies the current state, so the details load and the feedback check
 * started in init can finish in either order without losing each other's field. Push toggles and
 * dialog flags change the view state directly, while feedback and tracking calls go to their use
 * case and reducer.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaFeedbackRequestUsecase
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestination
import nl.garnolin.mcdpg.amalia.destination.games.tracking.details.GamesDestinationDetailsInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * View model of a game's details page: loads the game, keeps it on a failed refresh, asks once for
 * feedback, and toggles the game's pushes (confirming a subscription with a dialog).
 */
@Suppress("LongParameterList")
class DetailsViewModel(
    private val detailsId: String,
    val variant: NavigationDestination.Details.Variant,
    private val detailsUsecase: AmaliaGamesDestinationRepository,
    private val viewStateConverter: DetailsViewStateConverter,
    private val amaliaFeedbackRequestUsecase: AmaliaFeedbackRequestUsecase,
    private val interactionTrackingReducer: GamesDestinationDetailsInteractionTrackingReducer,
    private val reporting: AmaliaGamesDestinationReporting,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
) : ViewModel() {

    var viewState by mutableStateOf(DetailsViewState())
        private set

    init {
        refresh()
        viewModelScope.launch(mainCoroutineDispatcher) {
            // Whether to ask for feedback is checked off the main thread. The flag is applied with
            // copy, so details that finished loading first are kept.
            val request = withContext(ioCoroutineDispatcher) { amaliaFeedbackRequestUsecase.shouldRequest() }
            viewState = viewState.copy(isFeedbackRequestVisible = request)
        }
    }

    /**
     * Public so the page can retry. A failed load only reports the error and sets it, leaving any
     * loaded details in place. Calling refresh again while a load is running starts a second load,
     * and whichever finishes last wins.
     */
    fun refresh() {
        viewModelScope.launch(mainCoroutineDispatcher) {
            val result = withContext(ioCoroutineDispatcher) { detailsUsecase.loadDetails(detailsId) }
            viewState = when (result) {
                is AmaliaResult.Success -> viewState.copy(details = viewStateConverter.convert(result.value))
                is AmaliaResult.Failure -> {
                    reporting.reportException(result.e)
                    viewState.copy(error = result.e)
                }
            }
        }
    }

    /**
     * Clears the error only if it is still the one shown. Throwable compares by identity unless
     * overridden, so a newer error raised in the meantime stays visible.
     */
    fun onErrorConsumed(exception: Throwable) {
        if (viewState.error == exception) viewState = viewState.copy(error = null)
    }

    fun subscribePush() = setPushState(DetailsViewState.Details.Ready.PushState.Subscribed)

    fun unsubscribePush() = setPushState(DetailsViewState.Details.Ready.PushState.Unsubscribed)

    /**
     * Has no effect until the details are Ready. It changes only the view state here, opening the
     * confirmation dialog on subscribe and closing it on unsubscribe.
     */
    private fun setPushState(pushState: DetailsViewState.Details.Ready.PushState) {
        val details = viewState.details as? DetailsViewState.Details.Ready ?: return
        viewState = viewState.copy(
            details = details.copy(pushState = pushState),
            isPushSubscribedDialogVisible = pushState == DetailsViewState.Details.Ready.PushState.Subscribed,
        )
    }

    fun onPushSubscribedDialogSeen() {
        viewState = viewState.copy(isPushSubscribedDialogVisible = false)
    }

    fun onFeedbackRequestSeen() {
        viewState = viewState.copy(isFeedbackRequestVisible = false)
        // The prompt is hidden at once; saving that it was seen runs afterwards on the IO
        // dispatcher, without waiting.
        viewModelScope.launch(ioCoroutineDispatcher) { amaliaFeedbackRequestUsecase.onRequestSeen() }
    }

    fun trackGameDetail(gameId: String) = interactionTrackingReducer.trackScreenInfo(gameId)

    /**
     * Publication clicks are tracked with this page's game id alongside the publication id.
     */
    fun trackPublicationClick(publicationId: String) = interactionTrackingReducer.trackPublicationClick(detailsId, publicationId)
}
