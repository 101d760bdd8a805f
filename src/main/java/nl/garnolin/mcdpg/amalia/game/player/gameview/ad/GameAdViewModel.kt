/*
 * Drives one game ad from fetch to finish: construction starts a 5000 ms watchdog, and bindView
 * fetches an ad tag URL under its own 5000 ms limit, then builds a player for the view. The
 * player's listener reports start, completion and errors as events. Events go out through a shared
 * flow, while play and mute status is copied into Compose state after a start or a toggle. The
 * view model owns the player and destroys it when replacing it or when cleared.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdPlayer
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdPlayerFactory
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdPlayerListener
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.data.usecase.GetGameAdUseCase
import nl.garnolin.mcdpg.amalia.player.core.tracking.AmaliaPlayerSessionIdProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.result.getOrThrow

/**
 * A view model for game ads.
 *
 * @property config The [AmaliaGameConfig].
 * @property getGameAdUseCase The [GetGameAdUseCase].
 * @property playerFactory The [GameAdPlayerFactory].
 */
internal class GameAdViewModel(
    private val config: AmaliaGameConfig,
    private val getGameAdUseCase: GetGameAdUseCase,
    private val playerFactory: GameAdPlayerFactory
) : ViewModel() {

    /**
     * Null until handleSuccess creates a player, so togglePlay and toggleVolume do nothing and
     * return null before then.
     */
    private var player: GameAdPlayer? = null
    private var timeoutJob: Job? = null

    /**
     * Set only by onStarted, so onCompleted can tell a finished ad from a completion that came
     * without a start.
     */
    private var isAdStarted: Boolean = false

    /**
     * The current state.
     */
    public var state: GameAdState by mutableStateOf(GameAdState())
        private set

    /**
     * The [Flow] with events.
     */
    public val events: Flow<GameAdEvent> get() = mutableEvents
    /**
     * With no replay, events emitted while nothing collects are lost; one extra slot plus
     * DROP_OLDEST means tryEmit never suspends and a slow collector misses older events.
     */
    private val mutableEvents = MutableSharedFlow<GameAdEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Generate a playerSessionId once per ViewModel to be used during tracking duration
    private val playerSessionId = AmaliaPlayerSessionIdProvider.new()

    init {
        // The watchdog runs from construction, not from bindView, so its 5000 ms window includes
        // the URL fetch and player setup.
        startTimeoutJob()
    }

    /**
     * Will be called when the view model is cleared.
     */
    override fun onCleared() {
        player?.destroy()
        player = null
    }

    /**
     * Bind the given view.
     *
     * @param view The [GameAdView].
     */
    public fun bindView(view: GameAdView) {
        mutableEvents.tryEmit(GameAdEvent.Loading)

        viewModelScope.launch {
            try {
                // On overrun this throws TimeoutCancellationException, which must be caught before
                // the general Exception branch because it is a subtype of Exception.
                withTimeout(AD_URL_TIMEOUT_MILLIS) {
                    getGameAdUseCase.getAdTagUrl(
                        playerSessionId = playerSessionId,
                        gameConfig = config
                    )
                }.getOrThrow().also { adTagUrl ->
                    handleSuccess(
                        view = view,
                        uri = Uri.parse(adTagUrl)
                    )
                }
            } catch (e: TimeoutCancellationException) {
                mutableEvents.emit(
                    GameAdEvent.Error.Exception(
                        GameAdViewTimeoutException(AD_URL_TIMEOUT_MILLIS)
                    )
                )
            } catch (e: Exception) {
                // Also receives failures from getOrThrow, Uri.parse and player creation inside
                // handleSuccess.
                mutableEvents.emit(GameAdEvent.Error.Exception(e))
            }
        }
    }

    /**
     * Handle the ad being ready.
     *
     * @param view The [GameAdView].
     * @param uri The ad's [Uri].
     */
    private fun handleSuccess(view: GameAdView, uri: Uri) {
        val adPlayerListener = GameAdPlayerListener(
            onStarted = {
                mutableEvents.tryEmit(GameAdEvent.AdStarted)
                timeoutJob?.cancel()
                player?.let { updateState(it) }
                isAdStarted = true
            },
            onCompleted = {
                if (isAdStarted) {
                    mutableEvents.tryEmit(GameAdEvent.Completed)
                } else {
                    mutableEvents.tryEmit(GameAdEvent.Error.Generic)
                }
            },
            onError = {
                mutableEvents.tryEmit(GameAdEvent.Error.Generic)
            }
        )

        // Destroying the earlier player first keeps a repeated bindView from leaving two players
        // attached.
        player?.destroy()
        player = playerFactory.create(
            uri = uri,
            listener = adPlayerListener,
            view = view
        )
        // AdLoaded only means a player was created; the watchdog keeps running until onStarted
        // cancels it.
        mutableEvents.tryEmit(GameAdEvent.AdLoaded)
    }

    /**
     * Toggle the player's play state.
     */
    public fun togglePlay(): Unit? = player?.let {
        it.togglePlay()
        updateState(it)
    }

    /**
     * Toggle the player's volume state.
     */
    public fun toggleVolume(): Unit? = player?.let {
        it.toggleVolume()
        updateState(it)
    }

    /**
     * Start the timeout job.
     */
    private fun startTimeoutJob() {
        timeoutJob?.cancel()
        timeoutJob = viewModelScope.launch {
            // Fires only if onStarted has not cancelled this job; a loaded ad that never starts
            // within 5000 ms is reported as a timeout.
            delay(TIMEOUT_MILLIS)
            mutableEvents.emit(GameAdEvent.Error.Exception(GameAdViewTimeoutException(TIMEOUT_MILLIS)))
        }
    }

    /**
     * Update the current state.
     *
     * @param player The [GameAdPlayer].
     */
    private fun updateState(player: GameAdPlayer) {
        // copy keeps any other GameAdState fields and replaces only the playing and muted flags
        // read from the player.
        state = state.copy(
            isPlaying = player.isPlaying(),
            isMuted = player.isMuted()
        )
    }

    public companion object {
        /**
         * Watchdog and URL fetch limits are separate constants, both 5000 ms.
         */
        private const val TIMEOUT_MILLIS: Long = 5000L
        private const val AD_URL_TIMEOUT_MILLIS: Long = 5000L
    }
}
