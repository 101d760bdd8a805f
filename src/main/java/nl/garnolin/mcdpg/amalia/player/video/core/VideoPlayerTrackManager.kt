/*
 * Keeps a mapped copy of an ExoPlayer's tracks and edits its track selection parameters. The
 * tracks are mapped at construction and refreshed by a listener added in init. Every choice
 * rebuilds the player's current parameters, so settings of other track types stay as they were.
 * The subtitle switch is also written to storage, where later players read it.
 */
package nl.garnolin.mcdpg.amalia.player.video.core

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoTrackMapper
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTracks

/**
 * The subtitle and quality tracks of one player: what its stream offers, and the user's choice.
 * Subtitles start as the user last left them (in the SDK's language); quality starts adaptive.
 */
internal class VideoPlayerTrackManager(
    private val player: ExoPlayer,
    private val mapper: VideoTrackMapper,
    private val storage: VideoPlayerTrackStorage,
) {
    var tracks: AmaliaVideoTracks = mapper.map(player.currentTracks)
        private set

    init {
        // Runs at creation, so each new player applies the stored subtitle choice before any track
        // is offered.
        setSubtitles(storage.isSubtitlesEnabled)
        player.addListener(object : Player.Listener {
            override fun onTracksChanged(tracks: Tracks) {
                this@VideoPlayerTrackManager.tracks = mapper.map(tracks)
            }
        })
    }

    fun selectTrack(track: AmaliaVideoTrack) {
        // Picking a subtitle turns the stored switch on; picking a video track leaves it as it is.
        if (track is AmaliaVideoTrack.SubtitleTrack) storage.isSubtitlesEnabled = true
        // The type is enabled again first, so a subtitle picked after disableSubtitleTrack plays.
        // The new override replaces any earlier one of the same type.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(track.group.type, false)
            .setOverrideForType(TrackSelectionOverride(track.group, track.index))
            .build()
    }

    fun selectAdaptiveQuality() {
        // Clearing video overrides lets the selector adapt again; the mapper marks a quality as
        // chosen only while a single video track is selected.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
            .build()
    }

    fun disableSubtitleTrack() {
        storage.isSubtitlesEnabled = false
        setSubtitles(false)
    }

    private fun setSubtitles(enabled: Boolean) {
        // Clearing text overrides drops a track picked by selectTrack, so the preferred language
        // decides again; with subtitles off, that language is cleared too.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled)
            .setPreferredTextLanguage(if (enabled) storage.subtitleLanguage else null)
            .build()
    }

    class Factory(
        @Suppress("unused") private val mainDispatcher: CoroutineDispatcher,
        private val mapper: VideoTrackMapper,
        private val storage: VideoPlayerTrackStorage,
    ) {
        fun create(player: ExoPlayer): VideoPlayerTrackManager = VideoPlayerTrackManager(player, mapper, storage)
    }
}
