/*
 * The picture-in-picture view. It shows the video layer and PipControls in a card placed using
 * MCDPGPipManager's margins. A horizontal swipe on the controls becomes drag-to-dismiss, fading
 * the view's alpha and the pool volume together. bind defers its setup with post. That setup gives
 * the pool this video layer, registers this view as a state listener and binds the controls. The
 * listener is removed, and the PiP hidden, when content completes or goes idle, or when the player
 * is released. Entering fullscreen records this view as the router's pending container.
 */
package com.pellatix.videoplayer.amalia.view.video

import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.core.AmaliaRouter
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.activity
import com.pellatix.videoplayer.amalia.ext.dp
import com.pellatix.videoplayer.amalia.pip.MCDPGPipManager
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.exo.ExoPlayerWrapper
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.IVideoViewContainer
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.amalia.view.controls.skins.PipControls
import com.pellatix.videoplayer.amalia.view.fullscreen.IAmaliaFullscreenActivity
import com.pellatix.videoplayer.amalia.view.renderer.VideoLayer
import com.pellatix.videoplayer.databinding.McdpgPipVideoviewContainerBinding
import kotlin.math.abs
import kotlin.math.min

/**
 * Video view that hosts the picture-in-picture video surface and controls.
 */
class PipVideoView(context: Context) :
    StatefulBindingContainer<McdpgPipVideoviewContainerBinding>(context), ExoPlayerWrapper.OnReleaseListener, IVideoViewContainer {

    /**
     * Both flags are reset on each touch down and set once the drag offset passes 5 px either way.
     * On release, hasMoved decides between a tap and a drag.
     */
    var consumed = false
    var hasMoved = false
    /**
     * This is the gap between the finger's rawX and the container's translation at touch down, so
     * the card keeps the point where it was grabbed.
     */
    var dX = 0f
    /**
     * This mirrors the latest content state. While it is true, swiping never changes the volume.
     */
    var isMuted = false
    /**
     * This is the last fullscreen flag seen, so only a false-to-true change acts.
     */
    var previousFullscreen = false
    public override val videoLayer: VideoLayer
        get() = B.videoLayer
    /**
     * The player manager is looked up from the pool by playerKey on every access.
     */
    val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)
    val controls: PipControls
        get() = B.controls
    var playerKey: String = ""
    val container: View?
        get() = parent as? View
    /**
     * The dismiss threshold is maxWidth / dismissFactor in integer division, so 720 / 4 = 180 px.
     */
    var maxWidth: Int = 720
    var dismissFactor: Int = 4

    /**
     * This is the last alpha applied during a drag. The volume ramp on release starts from it.
     */
    var currentAlpha: Float = 1.0f

    val adVideoViewContainer: FrameLayout
        get() = B.adVideoViewContainer

    override fun layout(): Int {
        return R.layout.mcdpg_pip_videoview_container
    }

    override fun onBindingReady() {
        controls.onSwipeListener = View.OnTouchListener { v, event ->
            container?.let { container ->
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        val x = event.rawX
                        dX = x - container.translationX
                        consumed = false
                        hasMoved = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val newX = event.rawX
                        // min clamps the translation at 0, so the card only slides left. For
                        // example, a touch down at rawX 500 with translation 0 gives dX 500, and
                        // moving to 380 gives a translation of -120.
                        container.translationX = min(0f, newX - dX);
                        if (container.translationX > 5f || container.translationX < -5f) {
                            hasMoved = true
                            consumed = true
                        }
                        if (container.translationX < 0f) {
                            // Alpha falls in a straight line from 1 at rest to 0 at the threshold.
                            // At -120 with a 180 threshold, alpha = 1 - 120/180 ≈ 0.33. The same
                            // value sets the volume unless muted.
                            val alpha = 1 - (abs(container.translationX) / (maxWidth / dismissFactor))
                            if (!isMuted) PlayerManagerPool.setVolume(alpha, false)
                            container.alpha = alpha
                            currentAlpha = alpha
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
                            // A cancelled gesture only returns the view to its resting state.
                        } else if (!hasMoved) {
                            // A release with no movement past 5 px counts as a tap and fires the
                            // touched view's click listener.
                            v.callOnClick()
                        } else if (abs(container.translationX) > (maxWidth / dismissFactor)) {
                            // A release dragged beyond the threshold stops picture-in-picture.
                            MCDPGPipManager.stop()
                        }
                        // Both release and cancel animate the card back to full alpha and zero
                        // offset over 200 ms. The volume also ramps from currentAlpha to 1 over
                        // the same time.
                        container.animate().alpha(1f).setDuration(200).start()
                        container.animate().translationX(0f).setDuration(200).start()
                        ValueAnimator.ofFloat(currentAlpha, 1f).setDuration(200).apply {
                            addUpdateListener { animation ->
                                val alpha = animation.animatedValue as Float
                                if (!isMuted) {
                                    PlayerManagerPool.setVolume(alpha, false)
                                }
                            }
                            start()
                        }
                        currentAlpha = 1f
                    }
                }
            }
            // Returning true consumes every event, so the rest of the gesture keeps arriving here.
            true
        }

        // The cast requires the card's parent to give it FrameLayout.LayoutParams. The right and
        // bottom margins come from MCDPGPipManager.
        B.pipCardContainer.layoutParams = (B.pipCardContainer.layoutParams as FrameLayout.LayoutParams).apply {
            rightMargin = MCDPGPipManager.horizontalMarginDp.dp.toInt()
            bottomMargin = MCDPGPipManager.verticalMarginDp.dp.toInt()
        }
    }

    override fun bind() {
        // Setup is queued to a later main-thread pass instead of running inside bind.
        post {
            B.videoLayer.clipToOutline = true
            B.controls.clipToOutline = true
            PlayerManagerPool.setVideoLayer(B.videoLayer)
            PlayerManagerPool.addStateListener(this)
            B.controls.bind()
        }
    }

    override fun onRelease(player: ExoPlayerWrapper) {
        MCDPGPipManager.hide()
        PlayerManagerPool.removeStateListener(this)
    }

    override fun onStateChanged(state: ContentState) {
        // The mute flag is refreshed from every content state before the state is checked.
        isMuted = state.isMuted
        when (state) {
            is ContentState.Completed -> {
                PlayerManagerPool.removeStateListener(this)
                MCDPGPipManager.hide()
            }
            is ContentState.Idle -> {
                MCDPGPipManager.hide()
                PlayerManagerPool.removeStateListener(this)
            }
            else -> {}
        }
    }

    override fun onUiStateChanged(uiState: UIState) {
        // This acts only on entering fullscreen, and only when the hosting activity is not already
        // an IAmaliaFullscreenActivity.
        if (uiState.isFullscreen && previousFullscreen != uiState.isFullscreen
            && context.activity() !is IAmaliaFullscreenActivity
        ) {
            AmaliaRouter.pendingVideoViewContainer = this
        }
        previousFullscreen = uiState.isFullscreen
    }

    override fun onAdProgressChanged(progress: Progress) {}

    override fun onAdStateChanged(adState: AdState) {}

    override fun onError(amaliaException: AmaliaException) {}

    override fun onProgressChanged(progress: Progress) {}
}
