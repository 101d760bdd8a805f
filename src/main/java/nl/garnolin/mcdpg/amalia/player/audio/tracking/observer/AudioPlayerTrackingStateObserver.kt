/*
 * Connects a state listener, bound to one playable, to the shared tracker pool. The nested factory
 * holds the pool, so a caller supplies only the playable.
 */
package nl.garnolin.mcdpg.amalia.player.audio.tracking.observer

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AmaliaAudioPlayerStateListener
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.audio.tracking.AudioPlayerStateTrackerPool

/** Hands each state of a playable's state machine to its tracker. */
class AudioPlayerTrackingStateObserver(
    private val playable: AmaliaAudioPlayable,
    private val playerStateTrackerPool: AudioPlayerStateTrackerPool,
) : AmaliaAudioPlayerStateListener {
    override fun onStateChange(state: AmaliaAudioPlayerState) {
        // The tracker is looked up in the pool on every change instead of being held, so this
        // observer keeps no tracker state of its own.
        playerStateTrackerPool.getOrCreate(playable).onStateChange(state)
    }

    class Factory(private val playerStateTrackerPool: AudioPlayerStateTrackerPool) {
        fun create(playable: AmaliaAudioPlayable): AudioPlayerTrackingStateObserver =
            AudioPlayerTrackingStateObserver(playable, playerStateTrackerPool)
    }
}
