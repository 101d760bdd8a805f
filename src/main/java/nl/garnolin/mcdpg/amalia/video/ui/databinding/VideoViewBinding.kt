/*
 * Inflates the video view layout into the given parent and collects its surface, subtitle, aspect
 * ratio and ad views; root is the parent, as the merge layout adds no view of its own.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding

import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.SubtitleView
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.common.component.VideoAdControls

/**
 * View binding of layout video_view (a merge layout: its views join the parent).
 */
internal class VideoViewBinding private constructor(
    val root: ViewGroup,
    val aspectRatioLayout: AspectRatioFrameLayout,
    val surface: SurfaceView,
    val subtitleView: SubtitleView,
    val adViewGroup: FrameLayout,
    val adContainer: FrameLayout,
    val adControls: VideoAdControls,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VideoViewBinding {
            // Passing the parent as root attaches the inflated views to it, which a merge layout
            // requires.
            inflater.inflate(R.layout.video_view, parent)
            // Each lookup is forced non-null, so any missing id throws here; the view with id
            // ad_controls must be a VideoAdControls.
            return VideoViewBinding(
                parent,
                parent.findViewById(R.id.aspect_ratio_layout)!!,
                parent.findViewById(R.id.surface)!!,
                parent.findViewById(R.id.subtitle_view)!!,
                parent.findViewById(R.id.ad_view_group)!!,
                parent.findViewById(R.id.ad_container)!!,
                parent.findViewById(R.id.ad_controls)!!,
            )
        }
    }
}
