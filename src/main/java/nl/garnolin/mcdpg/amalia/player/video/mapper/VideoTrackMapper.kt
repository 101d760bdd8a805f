package nl.garnolin.mcdpg.amalia.player.video.mapper

import androidx.media3.common.C
import androidx.media3.common.Tracks
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTracks

/**
 * The subtitle and video quality tracks that a stream offers and the player supports: subtitles by
 * their label or language, qualities by their height ("720p"), highest first. A quality counts as
 * chosen only when it is the one track played; while the player adapts, none is.
 */
internal class VideoTrackMapper {
    fun map(tracks: Tracks): AmaliaVideoTracks {
        val subtitles = mutableListOf<AmaliaVideoTrack.SubtitleTrack>()
        val videos = mutableListOf<AmaliaVideoTrack.VideoTrack>()
        tracks.groups.forEach { group ->
            for (index in 0 until group.length) {
                if (!group.isTrackSupported(index)) continue
                val format = group.getTrackFormat(index)
                when (group.type) {
                    C.TRACK_TYPE_TEXT -> subtitles += AmaliaVideoTrack.SubtitleTrack(
                        name = format.label ?: format.language ?: "${subtitles.size + 1}",
                        isSelected = group.isTrackSelected(index),
                        group = group.mediaTrackGroup,
                        index = index,
                        locale = format.language,
                    )
                    C.TRACK_TYPE_VIDEO -> if (format.height > 0) videos += AmaliaVideoTrack.VideoTrack(
                        name = "${format.height}p",
                        isSelected = group.isTrackSelected(index) && (0 until group.length).count(group::isTrackSelected) == 1,
                        group = group.mediaTrackGroup,
                        index = index,
                        height = format.height,
                    )
                }
            }
        }
        return AmaliaVideoTracks(videoTracks = videos.sortedByDescending { it.height }, subtitleTracks = subtitles)
    }
}
