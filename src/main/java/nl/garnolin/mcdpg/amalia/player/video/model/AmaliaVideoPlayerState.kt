package nl.garnolin.mcdpg.amalia.player.video.model

import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaPlayerVolume

/** The state of one video player: what it plays, where playback is, and at which volume and speed. */
data class AmaliaVideoPlayerState(
    val mediaId: AmaliaVideoMediaId,
    val playbackState: AmaliaVideoPlayerPlaybackState,
    val configState: AmaliaVideoPlayerConfigState,
) {
    companion object {
        /** The state of a player of [playable] that has done nothing yet. */
        fun default(playable: AmaliaVideoPlayable) = AmaliaVideoPlayerState(
            mediaId = playable.mediaId,
            playbackState = AmaliaVideoPlayerPlaybackState.Inactive.Unstarted,
            configState = AmaliaVideoPlayerConfigState(volume = AmaliaPlayerVolume.ON, speed = 1f),
        )
    }
}

data class AmaliaVideoPlayerConfigState(
    val volume: AmaliaPlayerVolume,
    val speed: Float,
)
