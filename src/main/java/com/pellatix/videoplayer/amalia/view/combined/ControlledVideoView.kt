/*
 * Shows a pooled player through a controls overlay, a video view and an ad container, and keeps
 * the view tied to that player. Setting playerKey passes the key down to the children, and setting
 * source hands the media to them and calls bind. bind registers this view as a state listener,
 * gives the player weak references to the children and injects the ad view. Later state callbacks
 * toggle keepScreenOn, apply the aspect ratio and hand this view to AmaliaRouter when fullscreen
 * starts. Set playerKey before source, because the player getter looks the player up by the key.
 */
package com.pellatix.videoplayer.amalia.view.combined

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.core.AmaliaRouter
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.activity
import com.pellatix.videoplayer.amalia.ext.forceLayoutChildren
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.player.state.VideoFormat
import com.pellatix.videoplayer.amalia.view.base.IVideoViewContainer
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.amalia.view.controls.ControlsContainer
import com.pellatix.videoplayer.amalia.view.controls.skins.PlayerSkin
import com.pellatix.videoplayer.amalia.view.fullscreen.IAmaliaFullscreenActivity
import com.pellatix.videoplayer.amalia.view.renderer.VideoLayer
import com.pellatix.videoplayer.amalia.view.video.AdVideoViewManager
import com.pellatix.videoplayer.amalia.view.video.VideoView
import com.pellatix.videoplayer.databinding.McdpgControlledVideoviewContainerBinding
import java.lang.ref.WeakReference

open class ControlledVideoView : StatefulBindingContainer<McdpgControlledVideoviewContainerBinding>,
    IVideoViewContainer, PlayerSkin.ControlsClickListener {

    /**
     * Last fullscreen flag seen, so onUiStateChanged reacts only when fullscreen goes from false
     * to true.
     */
    var previousFullscreen = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun layout(): Int = R.layout.mcdpg_controlled_videoview_container

    /**
     * Looked up in the pool on every access with the current playerKey, so changing the key
     * changes which player all later calls reach.
     */
    val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    val controls: ControlsContainer
        get() = b.controls

    val videoView: VideoView
        get() = b.videoview

    override fun onBindingReady() {
        // Listeners can only be added once the skin exists. Both this view and the state machine's
        // tracking receiver get control clicks, and the skin type, or "Default" when there is no
        // skin, is reported to the state machine.
        b.controls.onPlayerSkinCreated = {
            b.controls.playerSkin?.addControlClickListener(this)
            b.controls.playerSkin?.addControlClickListener(playerManager.stateMachine.trackingReceiver)
            playerManager.stateMachine.updateSkin(b.controls.playerSkin?.type ?: "Default")
        }
    }

    fun onDropInstance() {
        // Inside a fullscreen activity the player is released only when the activity was started
        // from a playlist embed. Anywhere else it is released unless the player is in
        // picture-in-picture.
        when (val activity = context.activity()) {
            is IAmaliaFullscreenActivity -> {
                if (activity.startupMode == IAmaliaFullscreenActivity.STARTUP_MODE_FROM_PLAYLIST_EMBED) {
                    PlayerManagerPool.release(playerManager)
                }
            }
            else -> {
                if (!playerManager.uiState.isPip) {
                    PlayerManagerPool.release(playerManager)
                }
            }
        }
    }

    /**
     * Key under which this view's player is kept in [PlayerManagerPool]; it is passed on to the
     * controls and the video view as well.
     */
    open var playerKey: String = ""
        set(value) {
            controls.playerKey = value
            videoView.playerKey = value
            field = value
        }

    open var source: MediaSource? = null
        set(value) {
            field = value

            // A non-null source goes to the controls and the video view before binding, and any
            // exception from these steps goes to the state machine's onException instead of being
            // thrown. A null source stops the player.
            when {
                field != null -> {
                    try {
                        b.controls.source = field
                        b.videoview.source = field
                        bind()
                    } catch (exception: Exception) {
                        playerManager.stateMachine.onException(exception)
                    }
                }
                else -> playerManager.stop()
            }
        }

    override fun bind() {
        // In picture-in-picture without fullscreen, binding is skipped, so the player's listeners
        // and view references stay unchanged.
        if (playerManager.stateMachine.state.ui.isPip && !playerManager.stateMachine.state.ui.isFullscreen) {
            return
        }

        playerManager.addStateListener(this)
        // Weak references let the player reach the views without keeping them in memory.
        playerManager.controls = WeakReference(b.controls)
        playerManager.videoView = WeakReference(b.videoview)
        b.controls.bind()
        b.videoview.bind()

        AdVideoViewManager.injectInto(
            adVideoViewContainer,
            playerManager
        )
    }

    override val videoLayer: VideoLayer get() = videoView.videoLayer

    open val adVideoViewContainer: FrameLayout
        get() = b.adVideoViewContainer

    fun setControlsPadding(
        leftPadding: Int,
        topPadding: Int,
        rightPadding: Int,
        bottomPadding: Int
    ) {
        controls.setControlsPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }

    // region State Changes

    override fun onStateChanged(contentState: ContentState) {
        // True while either the content or the ad is ready, fetching or buffering; any other
        // combination lets the screen turn off.
        keepScreenOn = (
                contentState is ContentState.Ready ||
                    contentState is ContentState.Fetching ||
                    contentState is ContentState.Buffering ||
                    contentState.adState is AdState.Ready ||
                    contentState.adState is AdState.Fetching ||
                    contentState.adState is AdState.Buffering
                )
    }

    override fun onAdStateChanged(adState: AdState) {

    }

    override fun onAdProgressChanged(adProgress: Progress) {
    }

    override fun onProgressChanged(progress: Progress) {
    }

    override fun onError(amaliaException: AmaliaException) {
    }

    // endregion

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the player's current format on attach, so the ratio is right even if no format
        // change arrives afterwards.
        onVideoFormatChanged(playerManager.stateMachine.videoFormat)
    }

    override fun onUiStateChanged(uiState: UIState) {
        // Acts only on the change into fullscreen and only outside the fullscreen activity, where
        // this view is parked in the router. previousFullscreen is updated on every call.
        if (uiState.isFullscreen && previousFullscreen != uiState.isFullscreen) {
            if (context.activity() !is IAmaliaFullscreenActivity) {
                AmaliaRouter.pendingVideoViewContainer = this
            }
        }

        previousFullscreen = uiState.isFullscreen
    }

    override fun onVideoFormatChanged(videoFormat: VideoFormat) {
        val params = videoView.layoutParams as ConstraintLayout.LayoutParams
        // The ratio string is the number as text; for example 1.5 becomes "1.5", which
        // ConstraintLayout reads as width divided by height.
        params.dimensionRatio = videoFormat.widthAspectRatio.toString()

        videoView.layoutParams = params
        // Assigning the params back and forcing layout makes the new ratio take effect right away.
        forceLayoutChildren()
    }

    override fun onControlClicked(control: Int) {
        when (control) {
            // Control codes 100, 101 and 600 rebind this view when the player is not bound to it;
            // other codes are ignored.
            100,
            101,
            600 ->
                if (!playerManager.isBoundTo(this)) {
                    bind()
                }
        }
    }
}
