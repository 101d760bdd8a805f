package nl.garnolin.mcdpg.amalia.player.audio.statemachine

import java.util.concurrent.CopyOnWriteArrayList

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerStateDefault

/**
 * This is the Amalia Audio statemachine which can reduce and update the current state with the assistance of a [AmaliaAudioPlayerStateReducer].
 * The listeners will receive an update of the state after they are added and these state updates will receive the state after all the
 * reductions.
 */
class AmaliaAudioPlayerStateMachine(
    val playable: AmaliaAudioPlayable,
    private val stateReducer: AmaliaAudioPlayerStateReducer,
) {
    var state = AmaliaAudioPlayerStateDefault.createState(playable.mediaId)
        private set

    /**
     * Copy-on-write lets listeners add or remove themselves while being notified. Each
     * notification loops over a snapshot.
     */
    private val stateListeners = CopyOnWriteArrayList<AmaliaAudioPlayerStateListener>()

    var startPosition: AmaliaAudioPlayerStartPosition = AmaliaAudioPlayerStartPosition.Resume

    fun onAction(action: AmaliaAudioPlayerStateAction) {
        val newState = stateReducer.reduce(playable, currentState = state, action = action)
        // Listeners are notified even when the reducer returns the state unchanged, as it does for
        // an ignored action.
        updateState(newState = newState)
    }

    fun addStateListener(listener: AmaliaAudioPlayerStateListener) {
        stateListeners.add(listener)
        // A new listener receives the current state at once, without waiting for the next action.
        listener.onStateChange(state = state)
    }

    fun removeStateListener(listener: AmaliaAudioPlayerStateListener) {
        stateListeners.remove(listener)
    }

    fun dispose() {
        // After this, the reducer ignores every further action.
        onAction(action = AmaliaAudioPlayerStateAction.Release)
    }

    private fun updateState(newState: AmaliaAudioPlayerState) {
        state = newState
        stateListeners.forEach { it.onStateChange(state = newState) }
        val playbackState = newState.playbackState
        when (playbackState) {
            is AmaliaAudioPlayerPlaybackState.Inactive.Released -> {
                // Cleared only after notifying, so every listener still receives Released.
                stateListeners.clear()
            }
            is AmaliaAudioPlayerPlaybackState.Inactive.Stopped -> {
                // Do nothing
            }
            is AmaliaAudioPlayerPlaybackState.Content -> {
                // Do nothing
            }
            is AmaliaAudioPlayerPlaybackState.Inactive.Unstarted -> {
                // Do nothing
            }
        }
    }
}
