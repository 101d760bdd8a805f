package nl.garnolin.mcdpg.amalia.video.ui.common.track

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed interface VideoTrackSheetState : Parcelable {

    @Parcelize
    data object Hidden : VideoTrackSheetState

    /**
     * Each variant overrides tracks because Parcelize only writes primary constructor properties
     * of the annotated class itself.
     */
    sealed class Visible(
        open val tracks: List<Parcelable>,
    ) : VideoTrackSheetState {

        @Parcelize
        data class Quality(
            override val tracks: List<Parcelable>,
        ) : Visible(tracks)

        @Parcelize
        data class Subtitles(
            override val tracks: List<Parcelable>,
        ) : Visible(tracks)
    }
}
