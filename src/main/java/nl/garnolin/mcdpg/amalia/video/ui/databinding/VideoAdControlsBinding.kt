/*
 * Inflates the ad controls layout directly into the given parent and finds its play/pause, volume
 * and fullscreen buttons there, so root is that parent, not a new view.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import nl.garnolin.mcdpg.amalia.video.ui.R

/**
 * View binding of layout video_ad_controls (a merge layout: its views join the parent).
 */
internal class VideoAdControlsBinding private constructor(
    val root: ViewGroup,
    val playPauseButton: ImageView,
    val volumeButton: ImageView,
    val fullscreenButton: ImageView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VideoAdControlsBinding {
            inflater.inflate(R.layout.video_ad_controls, parent)
            // The forced non-null lookups throw as soon as any of the three ids is missing from
            // the parent's view tree.
            return VideoAdControlsBinding(
                parent,
                parent.findViewById(R.id.play_pause_button)!!,
                parent.findViewById(R.id.volume_button)!!,
                parent.findViewById(R.id.fullscreen_button)!!,
            )
        }
    }
}
