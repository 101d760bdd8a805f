package nl.garnolin.mcdpg.amalia.player.audio.statemachine.model

import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed

/** The state of one audio player: what it plays, how far, and at which volume and speed. */
data class AmaliaAudioPlayerState(
    val mediaId: String,
    val playbackState: AmaliaAudioPlayerPlaybackState,
    val playerConfigState: AmaliaAudioPlayerConfigState,
)

data class AmaliaAudioPlayerConfigState(
    val volume: Float,
    val speed: AmaliaPlayerSpeed,
)

/** The state of a player that has done nothing yet. */
object AmaliaAudioPlayerStateDefault {
    fun createState(mediaId: String): AmaliaAudioPlayerState =
        AmaliaAudioPlayerState(
            mediaId = mediaId,
            playbackState = AmaliaAudioPlayerPlaybackState.Inactive.Unstarted,
            playerConfigState = AmaliaAudioPlayerConfigState(volume = 1f, speed = AmaliaPlayerSpeed(1f)),
        )
}
