package nl.garnolin.mcdpg.amalia.player.audio.player

import kotlinx.coroutines.flow.Flow

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed

/**
 * Each player is bound to one [playable] for its whole life. Read [state] for the latest value, or
 * collect [stateFlow] for changes over time. [play] resumes by default when no start position is
 * given.
 */
interface AmaliaAudioPlayer {
    /**
     * The [AmaliaAudioPlayable] played by this player
     */
    val playable: AmaliaAudioPlayable

    /**
     * Fetches the current [AmaliaAudioPlayerState]
     */
    val state: AmaliaAudioPlayerState

    /**
     * Provides the [AmaliaAudioPlayerState] over time
     */
    val stateFlow: Flow<AmaliaAudioPlayerState>

    /**
     * Dispose all resources
     */
    fun dispose()

    /**
     * Start playback of the provided [AmaliaAudioPlayable] from the provided [AmaliaAudioPlayerStartPosition].
     */
    fun play(startPosition: AmaliaAudioPlayerStartPosition = AmaliaAudioPlayerStartPosition.Resume)

    /**
     * Pause playing.
     */
    fun pause()

    /**
     * Stops playing.
     */
    fun stop()

    /**
     * Seeks the player to the provided [positionMillis].
     */
    fun seek(positionMillis: Long)

    /**
     * Sets the playback speed to the provided [speed].
     */
    fun setPlaybackSpeed(speed: AmaliaPlayerSpeed)
}
