/*
 * Inflates the ad view layout into a given parent and looks up its views, so the ad view can use
 * typed fields instead of searching by id.
 */
package nl.garnolin.mcdpg.amalia.game.player.databinding

import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import nl.garnolin.mcdpg.amalia.game.player.R

/**
 * View binding of layout game_ad_view (a merge layout: its views join the parent).
 */
class GameAdViewBinding private constructor(
    val root: ViewGroup,
    val aspectRatioLayout: FrameLayout,
    val surface: SurfaceView,
    val adViewGroup: FrameLayout,
    val adContainer: FrameLayout,
    val controlsContainer: View,
    val playPauseButton: ImageButton,
    val volumeButton: ImageButton,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): GameAdViewBinding {
            // Because a parent is given, the layout's views are attached to it, so the parent
            // itself serves as root and every lookup searches it.
            inflater.inflate(R.layout.game_ad_view, parent)
            // Each lookup throws a NullPointerException when the layout lacks that id; inflating
            // twice into one parent adds the views again, and the lookups return the first match.
            return GameAdViewBinding(
                parent,
                parent.findViewById(R.id.aspect_ratio_layout)!!,
                parent.findViewById(R.id.surface)!!,
                parent.findViewById(R.id.ad_view_group)!!,
                parent.findViewById(R.id.ad_container)!!,
                parent.findViewById(R.id.controls_container)!!,
                parent.findViewById(R.id.play_pause_button)!!,
                parent.findViewById(R.id.volume_button)!!,
            )
        }
    }
}
