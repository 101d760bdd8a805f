package nl.garnolin.mcdpg.amalia.player.video.view

import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.media3.common.AdViewProvider
import androidx.media3.common.VideoSize
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder

/**
 * A view that shows a video player's picture in one [viewHolder]: its surface, the containers of
 * the ads, and the aspect ratio of the decoded video.
 */
interface AmaliaVideoViewProvider : AdViewProvider {
    val viewHolder: AmaliaVideoViewHolder

    fun getSurfaceView(): SurfaceView

    fun getAdContainer(): FrameLayout

    fun updateVideoSize(size: VideoSize)
}
