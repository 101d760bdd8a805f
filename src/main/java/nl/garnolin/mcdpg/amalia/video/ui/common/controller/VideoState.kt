/*
 * Holds everything a video's controls render as one immutable value, with defaults for a player
 * that has not started: idle, not playing, controls shown, no progress, no tracks and the track
 * sheet hidden. The two values below are derived from fields rather than stored, so they cannot
 * disagree with them.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.controller

import androidx.media3.common.text.CueGroup
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoClickout
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.video.ui.common.track.VideoTrackSheetState

/** What the controls of a video on screen show. */
data class VideoState(
    val playState: AmaliaPlayButtonState = AmaliaPlayButtonState.Idle,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val isMuted: Boolean = false,
    val isLive: Boolean = false,
    val isFullscreenEnabled: Boolean = true,
    val showVideoControls: Boolean = true,
    val showAdControls: Boolean = false,
    val progress: AmaliaProgress.Finite? = null,
    val clickoutOrNull: AmaliaVideoClickout? = null,
    val subtitleCues: CueGroup? = null,
    val videoTracks: List<AmaliaVideoTrack.VideoTrack> = emptyList(),
    val subtitleTracks: List<AmaliaVideoTrack.SubtitleTrack> = emptyList(),
    val trackSheetState: VideoTrackSheetState = VideoTrackSheetState.Hidden,
    val activeViewHolder: AmaliaVideoViewHolder? = null,
) {
    /**
     * True as soon as any subtitle track is selected; an empty subtitle list gives false.
     */
    val isSubtitlesEnabled: Boolean get() = subtitleTracks.any { it.isSelected }

    /**
     * True only while the active view holder is picture-in-picture; a null holder, when none is
     * active, gives false.
     */
    fun isInPipMode(): Boolean = activeViewHolder == AmaliaVideoViewHolder.PICTURE_IN_PICTURE
}
