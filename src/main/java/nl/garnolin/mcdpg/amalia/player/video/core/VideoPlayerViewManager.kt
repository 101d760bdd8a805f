package nl.garnolin.mcdpg.amalia.player.video.core

import androidx.media3.exoplayer.ExoPlayer
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.player.video.view.AmaliaVideoViewProvider

/**
 * The views a player is bound to, one per holder; the last bound one shows the picture. When it
 * is unbound, the picture goes back to the view bound before it.
 */
internal class VideoPlayerViewManager(viewProvider: AmaliaVideoViewProvider) {

    private val views = mutableListOf(viewProvider)
    private var player: ExoPlayer? = null

    val activeViewHolder: AmaliaVideoViewHolder?
        get() = views.lastOrNull()?.viewHolder

    fun attach(player: ExoPlayer, viewProvider: AmaliaVideoViewProvider) {
        this.player = player
        views.removeAll { it.viewHolder == viewProvider.viewHolder }
        views.add(viewProvider)
        player.setVideoSurfaceView(viewProvider.getSurfaceView())
        viewProvider.updateVideoSize(player.videoSize)
    }

    fun detach(viewHolder: AmaliaVideoViewHolder) {
        val wasActive = activeViewHolder == viewHolder
        views.removeAll { it.viewHolder == viewHolder }
        val previous = views.lastOrNull() ?: return
        if (wasActive) player?.setVideoSurfaceView(previous.getSurfaceView())
    }

    fun isEmpty(): Boolean = views.isEmpty()

    fun dispose() {
        views.clear()
        player = null
    }
}
