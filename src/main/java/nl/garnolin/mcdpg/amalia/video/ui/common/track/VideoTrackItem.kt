package nl.garnolin.mcdpg.amalia.video.ui.common.track

/** A row of the track sheet: its [title], whether it is the [selected] one, and what a tap on it does. */
data class VideoTrackItem(val title: String, val selected: Boolean, val onClick: () -> Unit)
