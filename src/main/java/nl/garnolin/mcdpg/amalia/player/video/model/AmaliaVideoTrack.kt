package nl.garnolin.mcdpg.amalia.player.video.model

import androidx.media3.common.TrackGroup

/** A subtitle or video quality track of a player's stream: [group] and [index] find it in the stream's tracks. */
sealed interface AmaliaVideoTrack {
    val name: String
    val isSelected: Boolean
    val group: TrackGroup
    val index: Int

    data class SubtitleTrack(
        override val name: String,
        override val isSelected: Boolean,
        override val group: TrackGroup,
        override val index: Int,
        val locale: String?,
    ) : AmaliaVideoTrack

    data class VideoTrack(
        override val name: String,
        override val isSelected: Boolean,
        override val group: TrackGroup,
        override val index: Int,
        val height: Int,
    ) : AmaliaVideoTrack
}

/** The tracks a player's stream offers. */
data class AmaliaVideoTracks(
    val videoTracks: List<AmaliaVideoTrack.VideoTrack> = emptyList(),
    val subtitleTracks: List<AmaliaVideoTrack.SubtitleTrack> = emptyList(),
)
