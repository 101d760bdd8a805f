package nl.garnolin.mcdpg.amalia.video.ui.common.track

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrack

sealed interface VideoTrackSheetState {

    data object Hidden : VideoTrackSheetState

    /**
     * Each variant overrides tracks, so that they count in the variant's own equality.
     */
    sealed class Visible(
        open val tracks: List<AmaliaVideoTrack>,
    ) : VideoTrackSheetState {

        data class Quality(
            override val tracks: List<AmaliaVideoTrack>,
        ) : Visible(tracks)

        data class Subtitles(
            override val tracks: List<AmaliaVideoTrack>,
        ) : Visible(tracks)
    }
}
