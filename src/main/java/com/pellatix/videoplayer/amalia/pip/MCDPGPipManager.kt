/*
 * Shows and hides one floating picture-in-picture video inside a host FrameLayout. Both the
 * container and the activity are held weakly, so either can be collected. The activity and
 * pipContainer must be set first, because start and show silently do nothing without them. start
 * creates a PipVideoView from the live activity and calls show. show sizes the container from the
 * active player's aspect ratio, attaches and binds the view, and turns the pool's pip flag on.
 * hide collapses and empties the container and clears that flag. stop also stops the pooled
 * players and drops the view.
 */
package com.pellatix.videoplayer.amalia.pip

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.pellatix.videoplayer.amalia.ext.dp
import com.pellatix.videoplayer.amalia.ext.updateLayoutParams
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.VideoFormat
import com.pellatix.videoplayer.amalia.view.video.PipVideoView
import java.lang.ref.WeakReference

object MCDPGPipManager {
    //margins and height
    var verticalMarginDp: Int = 16
        private set
    var horizontalMarginDp: Int = 16
        private set
    var pipHeightDp: Int = 123
        private set

    //pip host container
    var pipContainer: WeakReference<FrameLayout>? = null
    //handling pip video
    var videoView: PipVideoView? = null
    var activity: WeakReference<AppCompatActivity>? = null

    fun start() {
        val activity = activity?.get()
        if (activity != null) {
            videoView = PipVideoView(activity)
            show()
        }
    }

    fun stop() {
        hide()
        PlayerManagerPool.stop()
        videoView = null
    }

    fun hide() {
        pipContainer?.get()?.updateLayoutParams {
            it.width = 0
            it.height = 0
            it
        }
        pipContainer?.get()?.visibility = View.GONE
        // Removing the view lets a later show add the same videoView again, since an Android view
        // can have only one parent.
        pipContainer?.get()?.removeAllViews()
        PlayerManagerPool.setPip(false)
    }

    fun show() {
        pipContainer?.get()?.let { pipContainer ->
            val activePlayer = PlayerManagerPool.getActivePlayer()
            // With no active player, a default VideoFormat still gives a usable ratio.
            val videoFormat = activePlayer?.stateMachine?.videoFormat ?: VideoFormat()

            val height: Int = pipHeightDp.dp.toInt()
            // width follows the video's aspect ratio at the rounded pip height
            val width: Int = (videoFormat.widthAspectRatio * height).toInt()

            // At density 2 and a 16:9 ratio, height is 246px and width is 437px. The bordered
            // sizes are then 284px and 475px.
            val heightWithBorders = height + verticalMarginDp.dp.toInt() + 3.dp.toInt()
            val widthWithBorders = width + horizontalMarginDp.dp.toInt() + 3.dp.toInt()

            pipContainer.updateLayoutParams { lp ->
                lp.height = heightWithBorders
                lp.width = widthWithBorders
                lp
            }

            pipContainer.visibility = View.VISIBLE
            pipContainer.addView(videoView)
            videoView?.bind()

            PlayerManagerPool.setPip(true)
        }
    }
}
