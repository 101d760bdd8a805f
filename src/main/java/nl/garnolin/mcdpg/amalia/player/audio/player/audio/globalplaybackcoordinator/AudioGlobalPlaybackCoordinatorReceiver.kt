package nl.garnolin.mcdpg.amalia.player.audio.player.audio.globalplaybackcoordinator

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.core.coordinator.AmaliaPlayerPlaybackCoordinator

/**
 * Pauses audio players when another player type starts playback (e.g., video).
 * This listener pauses and disposes the current audio player whenever the
 * playback coordinator signals that another player has started playing.
 *
 * Usage: Delegate long running listening to [start].
 */
internal class AudioGlobalPlaybackCoordinatorReceiver(
    val currentAudioPlayerProvider: AmaliaCurrentAudioPlayerProvider,
    val playerPlaybackCoordinator: AmaliaPlayerPlaybackCoordinator,
) {

    fun start() {
        playerPlaybackCoordinator.setListener("AudioPlayer") {
            pauseAudio()
        }
    }

    fun pauseAudio() {
        // Does nothing when there is no current audio player; otherwise the player is paused
        // before it is disposed.
        this.currentAudioPlayerProvider.getCurrentPlayer()?.also {
            it.pause()
            it.dispose()
        }
    }
}
