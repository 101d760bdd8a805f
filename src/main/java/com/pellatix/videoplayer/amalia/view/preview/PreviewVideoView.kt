/*
 * Hosts a preview made of a VideoView and PreviewControls and ties both to the player manager that
 * PlayerManagerPool returns for playerKey. Setting playerKey copies it to both children so all
 * three resolve the same manager. Setting a non-null source then hands it to the controls and the
 * video view and calls bind, which gives the manager weak references to them. playerKey therefore
 * needs to be set before source.
 */
package com.pellatix.videoplayer.amalia.view.preview

import android.content.Context
import android.widget.FrameLayout
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.IVideoViewContainer
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.amalia.view.renderer.VideoLayer
import com.pellatix.videoplayer.amalia.view.video.VideoView
import com.pellatix.videoplayer.databinding.McdpgPreviewVideoviewContainerBinding
import java.lang.ref.WeakReference

open class PreviewVideoView constructor(
    context: Context
) : StatefulBindingContainer<McdpgPreviewVideoviewContainerBinding>(
    context
),
    IVideoViewContainer {

    /**
     * Null stops playback without touching the children. Any exception while wiring a non-null
     * source goes to the state machine instead of propagating to the caller.
     */
    open var source: MediaSource? = null
        set(value) {
            field = value
            if (value == null) {
                playerManager.stop()
            } else {
                try {
                    B.controls.source = source
                    B.videoview.source = source
                    bind()
                } catch (e: Exception) {
                    playerManager.stateMachine.onException(e)
                }
            }
        }

    open var playerKey: String = ""
        set(value) {
            field = value
            controls.playerKey = value
            videoView.playerKey = value
        }

    val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    val controls: PreviewControls
        get() = B.controls

    val videoView: VideoView
        get() = B.videoview

    override fun layout() = R.layout.mcdpg_preview_videoview_container

    override fun bind() {
        // Weak references let the manager reach the views without keeping them from being garbage
        // collected.
        playerManager.videoView = WeakReference<VideoView>(B.videoview)
        playerManager.setPreviewControls(WeakReference<PreviewControls>(B.controls))
    }

    override val videoLayer: VideoLayer
        get() = B.videoview.videoLayer

    /**
     * Returns null by default; subclasses may override it to supply a container.
     */
    open fun getAdVideoViewContainer(): FrameLayout? {
        return null
    }

    /**
     * This container reacts to none of the player callbacks.
     */
    override fun onProgressChanged(progress: Progress) = Unit

    override fun onStateChanged(state: ContentState) = Unit

    override fun onAdStateChanged(adState: AdState) = Unit

    override fun onAdProgressChanged(progress: Progress) = Unit

    override fun onUiStateChanged(uiState: UIState) = Unit

    override fun onError(amaliaException: AmaliaException) = Unit
}
