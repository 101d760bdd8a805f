/*
 * Gives a fullscreen activity its shared behavior through interface default methods. On create it
 * reads the player key, media source and startup mode from the launching intent, applies them to
 * the video view, hides the system UI and locks the screen to sensor landscape. On destroy, the
 * startup mode decides whether the active player is released or the router's pending container is
 * bound again, and the container is cleared in every case. As a state listener it closes the
 * screen once when content completes, guarded by a flag shared across instances. System UI
 * visibility changes show or hide the player skin.
 */
package com.pellatix.videoplayer.amalia.view.fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.pellatix.videoplayer.amalia.core.AmaliaRouter
import com.pellatix.videoplayer.amalia.core.helper.OrientationHelper
import com.pellatix.videoplayer.amalia.core.helper.SystemUiHelper
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.player.state.VideoFormat
import com.pellatix.videoplayer.amalia.view.combined.ControlledVideoView
import com.pellatix.videoplayer.amalia.view.controls.skins.DefaultPlayerSkin
import com.pellatix.videoplayer.databinding.McdpgContentControlsSkinDefaultBinding

interface IAmaliaFullscreenActivity : SystemUiHelper.OnVisibilityChangeListener,
    StateMachine.StateListener {

    val controlledVideoView: ControlledVideoView?

    fun activity(): Activity

    /**
     * Read from the intent on every access. It is null when the extra is absent, and then no
     * branch in onDestroyFullscreenActivity matches.
     */
    val startupMode get() = activity().intent.getStringExtra(ARG_STARTUP_MODE)

    /**
     * The custom getter builds a new SystemUiHelper on every access, so each hide or delayHide
     * call goes to a separate instance.
     */
    val uiHelper
        get() = SystemUiHelper(
            activity(),
            3,
            2,
            this
        )

    private val playerKey: String?
        get() = activity().intent.getStringExtra(ARG_PLAYER_KEY)

    /**
     * The safe cast gives null when the extra is missing or is not a MediaSource, and the view's
     * source is then left unchanged.
     */
    private val mediaSource: MediaSource?
        get() = activity().intent.getSerializableExtra(ARG_MEDIASOURCE) as? MediaSource

    override fun onVisibilityChange(visible: Boolean) {
        if (visible) {
            controlledVideoView?.controls?.playerSkin?.show()
            // Once the skin is shown, the helper is asked to hide again after a delay of 3000.
            uiHelper.delayHide(3000)
        } else {
            controlledVideoView?.controls?.playerSkin?.hide()
        }
    }

    /** lifecycle **/
    fun onCreateFullscreenActivity(savedInstanceState: Bundle?) {
        activity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The flag lives in the companion object, so it is reset here; otherwise a completion on
        // an earlier screen would stop this one from finishing.
        finishOnCompleteTriggered = false
        // The player and source that the router put in the intent go to this screen's video view.
        playerKey?.let { controlledVideoView?.playerKey = it }
        mediaSource?.let { controlledVideoView?.source = it }
        uiHelper.hide()
        OrientationHelper.setOrientation(
            activity(),
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        )
    }

    fun onResumeFullscreenActivity() {
    }

    fun onDestroyFullscreenActivity() {
        // The strings are compared by value. Launches from PIP and from inline both rebind the
        // pending container.
        if (startupMode == STARTUP_MODE_FROM_PLAYLIST_EMBED) {
            PlayerManagerPool.getActivePlayer()?.release()
        } else if (startupMode == STARTUP_MODE_FROM_PIP) {
            AmaliaRouter.pendingVideoViewContainer?.bind()
        } else if (startupMode == STARTUP_MODE_FROM_INLINE) {
            AmaliaRouter.pendingVideoViewContainer?.bind()
        }
        // Cleared after the branch so a later screen never binds a stale container.
        AmaliaRouter.pendingVideoViewContainer = null
    }

    fun onBackPressedFullscreenActivity() {
        // The controls are hidden and the state machine leaves fullscreen before the activity
        // finishes.
        controlledVideoView?.controls?.visibility = View.GONE
        controlledVideoView?.playerManager?.stateMachine?.updateFullscreen(false)
        activity().finish()
    }

    /** state **/

    override fun onAdProgressChanged(progress: Progress) {
        // no-op
    }

    override fun onAdStateChanged(adState: AdState) {
        // no-op
    }

    override fun onAnalyticsEvent(event: AnalyticsEvent) {
        // no-op
    }

    override fun onError(amaliaException: AmaliaException) {
        // no-op
    }

    override fun onProgressChanged(progress: Progress) {
        // no-op
    }

    override fun onStateChanged(state: ContentState) {
        when (state) {
            is ContentState.Idle -> {}
            is ContentState.Ready -> {}
            is ContentState.Completed -> {
                // Makes repeated Completed events close the screen only once. Clearing the pending
                // container first means onDestroy has nothing to rebind.
                if (!finishOnCompleteTriggered) {
                    finishOnCompleteTriggered = true
                    AmaliaRouter.pendingVideoViewContainer = null
                    activity().onBackPressed()
                }
            }
            else -> {
            }
        }
    }

    override fun onUiStateChanged(uiState: UIState) {
        uiState.isControlsVisible
    }

    override fun onVideoFormatChanged(videoFormat: VideoFormat) {
        // no-op
    }

    // Rescale the play button of the default skin.
    fun onControlledVideoReady(video: ControlledVideoView) {
        val skin = video.controls?.playerSkin
        if (skin is DefaultPlayerSkin) {
            // This cast throws if the skin's binding is of another type.
            with(skin.b as McdpgContentControlsSkinDefaultBinding) {
                // Both axes use the same factor, so the button keeps its aspect ratio.
                this.playPause.scaleX = 1.56f
                this.playPause.scaleY = 1.56f
            }
        }
    }

    companion object {
        const val NONE = "none"
        val ARG_PLAYER_KEY = "ARG_PLAYER_KEY"
        val ARG_MEDIASOURCE = "ARG_MEDIASOURCE"
        val ARG_STARTUP_MODE =
            "ARG_STARTUP_MODE"  // Determines how the video is started. See "STARTUP_MODE_*" constants.
        val STARTUP_MODE_FROM_PLAYLIST_EMBED = "STARTUP_MODE_FROM_PLAYLIST_EMBED"
        /**
         * The value differs from the name, so senders must use this constant rather than a literal
         * built from the name.
         */
        val STARTUP_MODE_FROM_INLINE = "STARTUP_MODE_FROM_CONTROLS"
        val STARTUP_MODE_FROM_PIP = "STARTUP_MODE_FROM_PIP"
        /**
         * There is one copy per process, shared by every implementer of this interface.
         */
        var finishOnCompleteTriggered = false
    }
}
