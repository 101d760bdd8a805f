/*
 * Watches audio player states and notifies the playback coordinator when audio goes into playing,
 * so other players can pause. It keeps one flag from the previous state, and each create on the
 * Factory returns a new observer with its own flag.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.globalplaybackcoordinator

import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AmaliaAudioPlayerStateListener
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.core.coordinator.AmaliaPlayerPlaybackCoordinator

/** Tells the other players (video, games) to pause when this audio starts playing. */
class AudioGlobalPlaybackCoordinatorStateObserver(
    private val playbackCoordinator: AmaliaPlayerPlaybackCoordinator,
) : AmaliaAudioPlayerStateListener {
    /**
     * True if the last state seen was Content.Playing. It starts false, so a first Playing state
     * notifies.
     */
    private var playing = false

    override fun onStateChange(state: AmaliaAudioPlayerState) {
        val nowPlaying = state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Playing
        // Only the change into playing notifies. Playing, Playing sends one call; Playing, any
        // other state, Playing sends two.
        if (nowPlaying && !playing) playbackCoordinator.notifyPlay(KEY)
        // Set on every state, so leaving Playing arms the next notification.
        playing = nowPlaying
    }

    class Factory(private val playbackCoordinator: AmaliaPlayerPlaybackCoordinator) {
        fun create(): AudioGlobalPlaybackCoordinatorStateObserver = AudioGlobalPlaybackCoordinatorStateObserver(playbackCoordinator)
    }

    private companion object {
        /** The key under which [AudioGlobalPlaybackCoordinatorReceiver] listens. */
        const val KEY = "AudioPlayer"
    }
}
