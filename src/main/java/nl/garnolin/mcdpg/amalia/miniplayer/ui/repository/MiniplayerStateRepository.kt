/*
 * Tracks whichever audio player is current and republishes its playable plus latest state as one
 * nullable StateFlow for the miniplayer. At construction it collects the provider's current-player
 * flow in its own scope on the given dispatcher. Each new value first disposes the previous player
 * and cancels its observer. It then either clears the published state or stores the player and
 * starts a job that mirrors its state flow. Playback commands go to the stored player and do
 * nothing while there is none.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.ext.setNextPlaybackSpeed
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState

internal class MiniplayerStateRepository(
    private val currentAudioPlayerHolder: AmaliaCurrentAudioPlayerProvider,
    private val ioDispatcher: CoroutineDispatcher
) {

    private var activePlayer: AmaliaAudioPlayer? = null
    /**
     * Holds null until a player's first state arrives, and is reset to null only when the provider
     * reports no current player.
     */
    private val activePlayableStateFlowMutable = MutableStateFlow<AmaliaAudioPlayerPlayable?>(null)
    val activePlayableStateFlow = activePlayableStateFlowMutable.asStateFlow()

    private val coroutineScope = CoroutineScope(ioDispatcher)

    /**
     * At most one observer runs at a time; it is replaced or cancelled whenever the active player
     * changes.
     */
    private var observePlayerStateJob: Job? = null

    fun setNextPlaybackSpeed() {
        activePlayer?.setNextPlaybackSpeed()
    }

    fun togglePlayPause() {
        // A null result means either no active player or no state, and is handled by the last
        // branch.
        when (activePlayer?.state?.playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Completed,
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> activePlayer?.play()
            is AmaliaAudioPlayerPlaybackState.Content.Playing -> activePlayer?.pause()
            // Toggling has no effect in these states
            is AmaliaAudioPlayerPlaybackState.Content.Seeking,
            is AmaliaAudioPlayerPlaybackState.Content.Buffering,
            is AmaliaAudioPlayerPlaybackState.Content.Error,
            is AmaliaAudioPlayerPlaybackState.Inactive -> Unit
            null -> Unit
        }
    }

    fun stop() {
        activePlayer?.stop()
    }

    /**
     * This must stay below the coroutineScope declaration, because initializers run in textual
     * order and the scope would otherwise still be null here.
     */
    init {
        val currentPlayerFlow = currentAudioPlayerHolder.createCurrentPlayerFlow(coroutineScope)

        coroutineScope.launch {
            currentPlayerFlow.collectCurrentPlayer(this@MiniplayerStateRepository)
        }
    }

    fun observePlayerState(player: AmaliaAudioPlayer) {
        // Cancelling first keeps an earlier player's state collector from overwriting the
        // published value of the new one.
        observePlayerStateJob?.cancel("observePlayerState invoked")
        observePlayerStateJob = coroutineScope.launch {
            player.collectPlayerState(this@MiniplayerStateRepository)
        }
    }

    /**
     * The observer is cancelled before dispose, so no state from a disposed player is published;
     * the published value itself is left as it was.
     */
    fun disposeActivePlayer() {
        observePlayerStateJob?.cancel("Player disposed")
        observePlayerStateJob = null
        activePlayer?.dispose()
        activePlayer = null
    }

    /** Follows the current player: observes each new one, and clears the state when there is none. */
    private suspend fun StateFlow<AmaliaAudioPlayer?>.collectCurrentPlayer(repository: MiniplayerStateRepository) {
        // Disposal runs on every emission, including a repeat of the same player, which is then
        // stored and observed afresh.
        collect { player ->
            repository.disposeActivePlayer()
            if (player == null) {
                repository.activePlayableStateFlowMutable.value = null
            } else {
                repository.activePlayer = player
                repository.observePlayerState(player)
            }
        }
    }

    /**
     * Each emitted state is paired with the player's playable as read at that moment.
     */
    private suspend fun AmaliaAudioPlayer.collectPlayerState(repository: MiniplayerStateRepository) {
        stateFlow.collect { state ->
            repository.activePlayableStateFlowMutable.value = AmaliaAudioPlayerPlayable(playable, state)
        }
    }
}
