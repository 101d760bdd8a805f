/*
 * Watches whichever audio player is current and, when its content completes, disposes that player
 * and asks the queue player for the next item, tagged as an automatic next start. start() collects
 * the provider's current-player flow on a main-dispatcher scope. Each new player replaces the
 * previous one, whose state job is cancelled and which is disposed first. activePlayer and
 * observePlayerStateJob are the shared state, and both are touched only from coroutines in that
 * scope. start() should be called once, since each call adds another collector.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.autoplay

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.queue.player.AmaliaAudioQueuePlayer
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Content.Buffering
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Content.Completed
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Content.Error
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Content.Paused
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Content.Playing
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Content.Seeking
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState.Inactive
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState

internal class AutoPlayTriggerObserver(
    private val currentAudioPlayerProvider: AmaliaCurrentAudioPlayerProvider,
    private val queuePlayer: AmaliaAudioQueuePlayer,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Runs both the current-player collector and every per-player state job, so all of them share
     * the same dispatcher.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher)
    private var activePlayer: AmaliaAudioPlayer? = null
    private var observePlayerStateJob: Job? = null

    fun start() {
        coroutineScope.launch {
            currentAudioPlayerProvider.createCurrentPlayerFlow(coroutineScope).collect { currentPlayer ->
                if (currentPlayer != this@AutoPlayTriggerObserver.activePlayer) {
                    // Inside with, this is the new player or null, while disposeActivePlayer still
                    // acts on the observer's old activePlayer, cancelling its job and disposing it
                    // before the new job launches. A null player leaves no job running.
                    with(currentPlayer) {
                        disposeActivePlayer()
                        observePlayerStateJob =
                            this?.stateFlow
                                ?.onEach(::onNewPlayerState)
                                ?.launchIn(coroutineScope)
                    }
                    // Set only after the old player is disposed, because disposeActivePlayer
                    // clears this field.
                    this@AutoPlayTriggerObserver.activePlayer = currentPlayer
                }
            }
        }
    }

    /**
     * Called for each state the observed player emits; only Completed leads to auto-play, and
     * every other listed state is ignored.
     */
    private fun onNewPlayerState(state: AmaliaAudioPlayerState) {
        when (state.playbackState) {
            is Completed -> {
                autoPlayNext()
            }

            is Paused,
            is Playing,
            is Seeking,
            is Error, is Inactive, is Buffering,
            -> Unit
        }
    }

    /**
     * Disposes the finished player before asking for the next item, so its state job stops and
     * activePlayer is null when the provider reports the next player.
     */
    private fun autoPlayNext() {
        disposeActivePlayer()
        queuePlayer.playNextItem(startingMethod = AmaliaAudioTrackingParameters.StartingMethod.AutoPlayNext)
    }

    /**
     * Cancels the state job before disposing, so no state from the player being torn down reaches
     * onNewPlayerState; with nothing active, the null checks skip both steps.
     */
    private fun disposeActivePlayer() {
        observePlayerStateJob?.cancel("Player disposed")
        observePlayerStateJob = null
        activePlayer?.dispose()
        activePlayer = null
    }
}
