/*
 * Wraps the pooled state machine of one playable and passes player controls to a media controller.
 * Pause, stop, seek and speed changes go through runAction, which records the action on the state
 * machine first and calls the controller only while it owns the shared player. Play instead writes
 * the start position onto the state machine and passes the state and that position straight to the
 * controller. Dispose sends a Released state to the listeners added here and then clears the state
 * machine, after which every call returns early.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.playablecontroller.PlayableMediaController
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AmaliaAudioPlayerStateListener
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AmaliaAudioPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.util.platform.logging.LogLevel
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * A class that gives an interface for any given `AmaliaAudioPlayer`.
 *
 * Every control is applied to the player's state machine. It is forwarded to the [PlayableMediaController] only
 * while that controller owns the shared player; otherwise it stays queued in the state machine.
 * Once disposed, all controls are ignored.
 */
class ConnectedAudioPlayer(
    playable: AmaliaAudioPlayable,
    private val mediaController: PlayableMediaController,
    private val stateMachinePool: AudioPlayerStateMachinePool,
    private val mainDispatcher: CoroutineDispatcher
) {
    /**
     * Nullable so that dispose can clear it; null is the disposed marker that every method checks
     * first.
     */
    private var stateMachine: AmaliaAudioPlayerStateMachine? = stateMachinePool.getOrCreateStateMachine(playable)

    private val coroutineScope = CoroutineScope(mainDispatcher)

    /**
     * Only listeners registered through this wrapper, so that dispose detaches and notifies these
     * and no others on the pooled machine.
     */
    private val addedStateListeners = mutableListOf<AmaliaAudioPlayerStateListener>()

    fun play(startPosition: AmaliaAudioPlayerStartPosition) {
        val stateMachine = this.stateMachine ?: return
        stateMachine.startPosition = startPosition
        // Play skips runAction and the ownership check, handing the controller the whole current
        // state together with the start position just stored.
        mediaController.play(stateMachine.state, stateMachine.startPosition)
    }

    fun pause() {
        runAction(AmaliaAudioPlayerStateAction.Pause) { it.pause() }
    }

    fun stop() {
        runAction(AmaliaAudioPlayerStateAction.Stop) { it.stop() }
    }

    fun seek(positionMillis: Long) {
        runAction(AmaliaAudioPlayerStateAction.Seek(positionMillis)) { it.seekTo(positionMillis) }
    }

    fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) {
        runAction(AmaliaAudioPlayerStateAction.SetPlaybackSpeed(speed)) { it.setPlaybackSpeed(speed) }
    }

    fun dispose() {
        val stateMachine = this.stateMachine ?: return

        coroutineScope.cancel("Player disposed")

        // Listeners receive this copy of the current state instead of a transition from the state
        // machine, which keeps its own state as it was.
        val finalState = stateMachine.state
            .copy(playbackState = AmaliaAudioPlayerPlaybackState.Inactive.Released)

        addedStateListeners.forEach {
            // Detached before notifying, so the machine makes no further calls to this listener.
            this.stateMachine?.removeStateListener(it)
            it.onStateChange(finalState)
        }
        addedStateListeners.clear()

        // A second dispose, or any later control or listener call, now returns at its null guard.
        this.stateMachine = null
    }

    fun addStateListener(listener: AmaliaAudioPlayerStateListener) {
        val stateMachine = this.stateMachine ?: return
        addedStateListeners.add(listener)
        stateMachine.addStateListener(listener)
    }

    fun runAction(
        stateAction: AmaliaAudioPlayerStateAction,
        function: (PlayableMediaController) -> Unit
    ) {
        val stateMachine = this.stateMachine ?: return
        // Recorded before the ownership check, so the state machine holds the action even when the
        // controller does not run it now.
        stateMachine.onAction(stateAction)

        if (!mediaController.ownsSharedPlayer()) {
            log("Does not currently own player! Action has been queued: $stateAction", LogLevel.INFO)
        } else {
            log("Owns player! Running action immediately: $stateAction", LogLevel.INFO)
            function(mediaController)
        }
    }
}
