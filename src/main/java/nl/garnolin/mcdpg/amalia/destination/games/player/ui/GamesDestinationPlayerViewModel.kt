/*
 * Drives the player page from a single Compose-observed ViewState. The page moves from Loading to
 * Ready, and an error sits beside it until the UI consumes it. Loading, storing and reporting run
 * on ioDispatcher, while viewState is written on mainDispatcher. A refresh and the open event run
 * at construction. The in-game callbacks store player state, progress and results under the
 * config's publication id, and the tracking callbacks pass through to a tracker bound to
 * viewModelScope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaFeedbackRequestUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GamesDestinationGameConfigFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GamePublicationProgressConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.exception.GamesDestinationPlayerExceptionFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.data.repository.GamePublicationProgressRepository
import nl.garnolin.mcdpg.amalia.destination.games.player.data.repository.GamePublicationResultRepository
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ClearPlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.MarkRecentlyPlayedUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerExceptionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportScreenStuckUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.UpdatePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitorException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The player page of a publication: loads it from the games BFF and makes the game's config, marks
 * its game as recently played, keeps the progress and results that the game reports, and asks the
 * user to report a page that seems stuck (until told to stop asking). Errors are reported and shown
 * until consumed; a retry loads again.
 */
class GamesDestinationPlayerViewModel(
    private val config: GamePlayerConfig,
    private val repository: AmaliaGamesDestinationRepository,
    private val factory: GamesDestinationGameConfigFactory,
    private val markRecentlyPlayedUsecase: MarkRecentlyPlayedUsecase,
    private val updatePlayerStateUsecase: UpdatePlayerStateUsecase,
    private val clearPlayerStateUsecase: ClearPlayerStateUsecase,
    private val feedbackRequestUsecase: AmaliaFeedbackRequestUsecase,
    private val resultRepository: GamePublicationResultRepository,
    private val resultConverter: GamePublicationResultConverter,
    private val progressRepository: GamePublicationProgressRepository,
    private val progressConverter: GamePublicationProgressConverter,
    private val reportScreenStuckUsecase: ReportScreenStuckUsecase,
    trackerFactory: GamesDestinationPlayerTracker.Factory,
    private val reportExceptionUsecase: ReportGamesDestinationPlayerExceptionUsecase,
    private val exceptionFactory: GamesDestinationPlayerExceptionFactory,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * error is independent of pageState, so a Ready page can show an error without losing its game
     * config.
     */
    data class ViewState(val pageState: PageState = PageState.Loading, val error: Throwable? = null) {
        sealed interface PageState {
            /**
             * True only for a Ready page of a premium publication; Loading always gives the
             * non-premium toolbar.
             */
            fun isPremiumToolbar(): Boolean = this is Ready && isPremium

            data object Loading : PageState

            /**
             * showScreenStuckDialog lives on Ready because the stuck question is only asked once
             * the game's page is shown.
             */
            data class Ready(val config: AmaliaGameConfig, val isPremium: Boolean, val showScreenStuckDialog: Boolean = false) : PageState
        }
    }

    /** The user's answer to the question whether the game's screen is stuck. */
    sealed interface ReportScreenStuckOption {
        data object Yes : ReportScreenStuckOption

        /**
         * askAgain false means the user asked not to be asked again, which stops further
         * questions.
         */
        data class No(val askAgain: Boolean) : ReportScreenStuckOption
    }

    /**
     * Only this class assigns it, and each assignment of the state makes Compose readers
     * recompose.
     */
    var viewState by mutableStateOf(ViewState())
        private set

    /**
     * The tracker is bound to viewModelScope, so log lines still pending when the view model is
     * cleared are cancelled.
     */
    private val tracker = trackerFactory.create(viewModelScope)

    init {
        // The load starts before the open event is tracked, and both happen once per view model.
        refresh()
        tracker.onOpen()
    }

    fun refresh() {
        // Going back to Loading drops any Ready state, including an open stuck dialog, but leaves
        // an unconsumed error in place.
        viewState = viewState.copy(pageState = ViewState.PageState.Loading)
        viewModelScope.launch(mainDispatcher) {
            // The load runs on ioDispatcher and its result is handled back on mainDispatcher,
            // where viewState is written.
            when (val result = withContext(ioDispatcher) { repository.loadPublication(config.publicationId) }) {
                is AmaliaResult.Success -> {
                    // The page becomes Ready before the game is marked as recently played, so
                    // showing it does not wait for that write.
                    viewState = viewState.copy(pageState = ViewState.PageState.Ready(factory.create(result.value, config), result.value.isPremium))
                    withContext(ioDispatcher) { markRecentlyPlayedUsecase(result.value) }
                }
                is AmaliaResult.Failure -> onError(result.e)
            }
        }
    }

    fun onError(error: Throwable) {
        // The page state is captured when the error arrives, so the stuck dialog is only
        // considered if the page was already Ready at that moment.
        val ready = viewState.pageState as? ViewState.PageState.Ready
        viewModelScope.launch(mainDispatcher) {
            // Every error is reported first, wrapped with the session details, before the code
            // decides how to show it.
            withContext(ioDispatcher) { reportExceptionUsecase(exceptionFactory.create(error)) }
            // A page that the monitor finds stuck is the user's to report, once asked; other errors show.
            if (ready != null && error is AmaliaGameException.GameWebViewError && error.cause is GameWebPageMonitorException) {
                // When the user asked not to be asked again, the stuck error is reported but
                // nothing is shown.
                if (withContext(ioDispatcher) { reportScreenStuckUsecase.shouldAsk() }) {
                    // Copies the Ready state captured above with the dialog flag set.
                    viewState = viewState.copy(pageState = ready.copy(showScreenStuckDialog = true))
                }
            } else {
                // Replaces any error not yet consumed, so only the latest one is kept.
                viewState = viewState.copy(error = error)
            }
        }
    }

    fun onErrorConsumed(error: Throwable) {
        // Compared by identity, so consuming an older error does not clear a newer one that
        // replaced it.
        if (viewState.error === error) viewState = viewState.copy(error = null)
    }

    fun onReportScreenStuck(option: ReportScreenStuckOption) {
        (viewState.pageState as? ViewState.PageState.Ready)?.let {
            // The dialog is hidden at once, before the report or stop-asking call runs in the
            // background.
            viewState = viewState.copy(pageState = it.copy(showScreenStuckDialog = false))
        }
        viewModelScope.launch(ioDispatcher) {
            when (option) {
                // Yes sends the stuck report; No with askAgain true does nothing beyond hiding the
                // dialog.
                ReportScreenStuckOption.Yes -> reportScreenStuckUsecase()
                is ReportScreenStuckOption.No -> if (!option.askAgain) reportScreenStuckUsecase.stopAsking()
            }
        }
    }

    fun onInGameStarted() {
        // Started and Completed are stored under the config's publication id as the enum
        // constant's name.
        viewModelScope.launch(ioDispatcher) { updatePlayerStateUsecase(config.publicationId, UpdatePlayerStateUsecase.State.Started) }
    }

    fun onInGameProgress(data: AmaliaInGameStatusData) {
        // Each progress callback starts its own save on ioDispatcher, and nothing waits for it.
        viewModelScope.launch(ioDispatcher) { progressRepository.save(progressConverter.convert(config.publicationId, data)) }
    }

    fun onInGameResult(data: AmaliaInGameStatusData) {
        viewModelScope.launch(ioDispatcher) { resultRepository.save(resultConverter.convert(config.publicationId, data)) }
    }

    fun onInGameCompleted() {
        viewModelScope.launch(ioDispatcher) { updatePlayerStateUsecase(config.publicationId, UpdatePlayerStateUsecase.State.Completed) }
    }

    /**
     * These tracking callbacks go straight to the tracker and change no state.
     */
    fun onGameLoaded() = tracker.onGameLoaded()

    fun onTrackGamePlayer(event: AmaliaTrackingEvent) = tracker.onTrackGamePlayer(event)

    fun onShare() = tracker.onShare()

    fun onClose() = tracker.onClose()
}
