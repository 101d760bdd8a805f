/*
 * Drives the default content-player controls: play/pause, replay, mute, fullscreen,
 * picture-in-picture, a seekbar with time labels and a live indicator. The skin registers itself
 * as a state listener on playerManager in bind and whenever source is set. Each ContentState
 * update reruns every handle method to set icons and visibility, then rebinds every click listener
 * so the listeners capture that state. Progress updates refresh the seekbar and labels unless the
 * user is dragging it. Showing the controls schedules the hide Runnable on a main-looper Handler,
 * and seekbar touches cancel and reschedule it.
 */
package com.pellatix.videoplayer.amalia.view.controls.skins

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.core.AmaliaRouter
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration
import com.pellatix.videoplayer.amalia.core.MCDPGTheme
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.forceLayoutChildren
import com.pellatix.videoplayer.amalia.ext.toHHmSS
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.isLive
import com.pellatix.videoplayer.amalia.pip.MCDPGPipManager
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.IndicatorSeekBar
import com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.OnSeekChangeListener
import com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.SeekParams
import com.pellatix.videoplayer.databinding.McdpgContentControlsSkinDefaultBinding

class DefaultPlayerSkin(context: Context): StatefulBindingContainer<McdpgContentControlsSkinDefaultBinding>(context),
    PlayerSkin {
    override var playerKey: String = ""
    /**
     * Every assignment, null included, calls addStateListener again, in addition to the call made
     * in bind.
     */
    override var source: MediaSource? = null
        set(value) {
            field = value
            playerManager.addStateListener(this)
        }

    override var type = "Default"
    override val controlsClickListener: ArrayList<PlayerSkin.ControlsClickListener> = ArrayList()
    /**
     * updateLive runs only when the flag actually changes, so repeated state updates carrying the
     * same live status do not redo it.
     */
    var isLive = false
        set(value) {
            if(field != value) {
                field = value
                updateLive(value)
            }
        }

    /**
     * toggleVisibility assigns this and then calls updateControlsVisible itself with the same
     * value, so the state machine receives it twice per toggle.
     */
    var isVisible: Boolean = false
        set(value) {
            field = value
            this.playerManager.stateMachine.updateControlsVisible(isVisible)
        }
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While it is set,
     * onProgressChanged leaves the seekbar and labels alone and the hide Runnable does not hide
     * the controls.
     */
    var isTrackingSeekbar: Boolean = false

    override fun layout() = R.layout.mcdpg_content_controls_skin_default
    /**
     * Posts the hide Runnable to the main looper, so the delayed hide runs on the UI thread.
     */
    var visibilityHandler = Handler(Looper.getMainLooper())

    override fun bind() {
        playerManager.addStateListener(this)
    }

    /**
     * A property initializer writes the backing field directly, so the theme colour is not applied
     * by this setter at construction. handlePlayPauseState reapplies iconColor to playPause on
     * every state.
     */
    override var iconColor: Int = Color.parseColor(MCDPGTheme.iconColor)
        set(value) {
            field = value
            b.playPause.setColorFilter(value)
            b.replay.setColorFilter(value)
        }

    /**
     * The field is assigned before setColors reads primaryColor, so the seekbar receives the new
     * value. As with iconColor, the initial theme value does not run this setter.
     */
    override var primaryColor: Int = Color.parseColor(MCDPGTheme.primaryColor)
        set(value) {
            field = value
            val tintList = ColorStateList.valueOf(value)
            b.playPause.backgroundTintList = tintList
            b.replay.backgroundTintList = tintList
            b.seekbar.setRoundedCorners(true)
            b.seekbar.setColors(primaryColor, primaryColor, AmaliaSdk.getColor(R.color.white), AmaliaSdk.getColor(R.color.white_80))
        }

    override fun onProgressChanged(progress: Progress) {
        if (!isTrackingSeekbar) {
            // max is set before the position, so a new position is not measured against a stale
            // max from an earlier source.
            b.seekbar.max = progress.duration
            b.seekbar.setProgress(progress.position)
            // Secondary (buffered) progress is bufferedProgress scaled by duration, in the same
            // units as max.
            b.seekbar.secondaryProgress = progress.bufferedProgress * progress.duration
            b.progress.text = progress.position.toHHmSS()
            b.duration.text = progress.duration.toHHmSS()
            b.progressionSeperator.text = "/"
            // When isRn is set, the children are laid out explicitly after their text changes.
            if(isRn) {
                forceLayoutChildren()
            }
        }
    }

    override fun onStateChanged(state: ContentState) {
        // isLive is computed first because handlePlayPauseState, handleProgressContainerState and
        // setupPlayPauseClickListener all read it. A null media source counts as not live.
        isLive = state.mediaSource?.isLive ?: false
        type = "Default"
        updateType(type)
        this.handleMuteUnmuteState(state)
        this.handlePlayPauseState(state)
        this.handlePipState(state)
        this.handleReplayState(state)
        this.handleContainerState(state)
        this.handleFullscreenState(state)
        this.handleProgressContainerState(state)
        this.handleShaderState(state)
        // Listeners are rebuilt last, on every state, because each lambda captures this particular
        // state object rather than reading the current one.
        this.setupClickListeners(state)

    }

    /**
     * Rebinding with the new UIState makes the next fullscreen click invert the latest fullscreen
     * flag.
     */
    override fun onUiStateChanged(uiState: UIState) {
        this.setupFullScreenClickListener(uiState)
    }

    /**
     * Ad state, errors and ad progress leave the controls untouched.
     */
    override fun onAdStateChanged(adState: AdState) {
        return
    }

    override fun onError(amaliaException: AmaliaException) {
        return
    }

    override fun onAdProgressChanged(progress: Progress) {
        return
    }

    private fun setupClickListeners(state: ContentState) {
        this.setupPlayPauseClickListener(state)
        this.setupReplayClickListener(state)
        this.setupContainerClickListener(state)
        this.setupMuteUnmuteClickListener(state)
        this.setupFullScreenClickListener(state.ui)
        this.setupPipClickListener(state)
    }

    private fun setupPipClickListener(state: ContentState) {
        // Only the click action is set here; whether the button shows is decided by
        // handlePipState.
        b.togglePip.setOnClickListener {
            MCDPGPipManager.start()
        }
    }

    fun handlePlayPauseState(state: ContentState) {
        // The button is visible in Idle with a media source and in Ready, and invisible in every
        // other state.
        if(state is ContentState.Idle) {
            if(state.mediaSource != null) {
                b.playPause.visibility = View.VISIBLE
            } else {
                b.playPause.visibility = View.INVISIBLE
            }
        } else if(state is ContentState.Ready) {
            b.playPause.visibility = View.VISIBLE
        } else {
            b.playPause.visibility = View.INVISIBLE
        }
        // Scale is reset only outside fullscreen; any fullscreen scaling is left as it is.
        if(!state.ui.isFullscreen) {
            b.playPause.scaleX = 1f
            b.playPause.scaleY = 1f
        }

        // The icon is play when not playing. When playing, a live source shows stop and any other
        // source shows pause.
        b.playPause.setImageResource(
            if(!state.isPlaying) {
                R.drawable.mcdpg_ic_play
            } else {
                if(isLive) {
                    R.drawable.mcdpg_ic_stop
                } else {
                    R.drawable.mcdpg_ic_pause
                }
            }
        )
        b.playPause.setColorFilter(iconColor)
    }

    override fun show() {
        this.toggleVisibility(true)
    }

    override fun hide() {
        this.toggleVisibility(false)
    }

    override fun setVisibility(visible: Boolean) {
        // This calls the View.setVisibility(Int) overload, not itself, because the argument is an
        // Int.
        this.setVisibility(if(visible) { View.VISIBLE } else { View.INVISIBLE })
    }

    /**
     * With no argument, it flips the current isVisible. removeCallbacks clears every pending post
     * of hide before a new one is posted, so at most one delayed hide is pending. For example,
     * showing the controls hides them after controlsHideInterval, but only if playback is still
     * running and no drag is in progress. playPause is set visible on every call, hiding included,
     * after the state-based handling has run.
     */
    fun toggleVisibility(visible: Boolean = !isVisible) {
        this.isVisible = visible
        b.controlsContainer.visibility = if(isVisible) { View.VISIBLE } else { View.INVISIBLE }
        playerManager.stateMachine.updateControlsVisible(isVisible)

        visibilityHandler.removeCallbacks(hide)
        if(isVisible) {
            visibilityHandler.postDelayed(hide, MCDPGConfiguration.controlsHideInterval)
        }
        b.playPause.visibility = View.VISIBLE
        if(visible && isRn) {
            forceLayoutChildren()
        }
    }

    fun handleContainerState(state: ContentState) {
        // Idle and Completed force the controls to show. Other states leave the current visibility
        // unchanged.
        if(state is ContentState.Idle) {
            this.show()
        }
        if(state is ContentState.Completed) {
            this.show()
        }
    }

    fun handleProgressContainerState(state: ContentState) {
        // For a non-live source in Ready, the progress labels and seekbar show and the live
        // container hides. For a live source in Ready, only the live container shows. In Idle,
        // Fetching and Completed, all three are invisible.
        if(!isLive) {
            b.progressContainer.visibility = if(state is ContentState.Idle ||
                    state is ContentState.Fetching ||
                    state is ContentState.Completed
                ) { View.INVISIBLE } else { View.VISIBLE }
            b.seekbar.visibility = if(state is ContentState.Idle ||
                    state is ContentState.Fetching ||
                    state is ContentState.Completed
                ) { View.INVISIBLE } else { View.VISIBLE }
            b.liveContainer.visibility = View.INVISIBLE
        } else {
            b.liveContainer.visibility = if(state is ContentState.Idle ||
                    state is ContentState.Fetching ||
                    state is ContentState.Completed
            ) { View.INVISIBLE } else { View.VISIBLE }
            b.progressContainer.visibility = View.INVISIBLE
            b.seekbar.visibility = View.INVISIBLE
        }
    }

    fun handleShaderState(state: ContentState) {
        // The last background call wins. Idle and Completed end with the null drawable, while
        // every other state ends with the black_60p colour, which dims the video behind the
        // controls.
        if(state is ContentState.Idle || state is ContentState.Completed) {
            b.shader.setBackgroundColor(AmaliaSdk.getColor(R.color.black_00))
            b.shader.setBackgroundResource(R.drawable.mcdpg_drawable_null)
        } else {
            b.shader.setBackgroundResource(R.drawable.mcdpg_drawable_null)
            b.shader.setBackgroundColor(AmaliaSdk.getColor(R.color.black_60p))
        }
    }

    fun handlePipState(state: ContentState) {
        // A null source or null controlOptions fails the == true test, so the button becomes GONE
        // and takes no space. When PiP is enabled, it stays invisible in Idle and Fetching.
        if(state.mediaSource?.controlOptions?.pipEnabled == true) {
            b.togglePip.visibility = if(state is ContentState.Idle || state is ContentState.Fetching) { View.INVISIBLE } else { View.VISIBLE }
        } else {
            b.togglePip.visibility = View.GONE
        }
    }

    fun handleMuteUnmuteState(state: ContentState) {
        // The icon follows isMuted in every state. The alternate unmute view shows only while
        // muted in a state other than Idle, Fetching or Completed.
        b.toggleMute.setImageResource(if(state.isMuted) { R.drawable.mcdpg_ic_mute } else { R.drawable.mcdpg_ic_unmute })
        if(state is ContentState.Idle ||
                state is ContentState.Fetching ||
                state is ContentState.Completed) {
            b.toggleMute.visibility = View.INVISIBLE
            b.unmuteAlt.visibility = View.INVISIBLE
        } else {
            b.toggleMute.visibility = View.VISIBLE
            b.unmuteAlt.visibility = if(state is ContentState.Completed) View.INVISIBLE else { if(state.isMuted) View.VISIBLE else View.INVISIBLE }
        }
    }

    fun handleFullscreenState(state: ContentState) {
        // The icon follows the fullscreen flag in every state, but the button is visible only
        // outside Idle, Fetching and Completed.
        b.fullscreen.setImageResource(if(state.ui.isFullscreen) { R.drawable.mcdpg_ic_exit_fullscreen } else { R.drawable.mcdpg_ic_enter_fullscreen })
        b.fullscreen.visibility = if(state is ContentState.Idle ||
                state is ContentState.Fetching ||
                state is ContentState.Completed) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    private fun setupFullScreenClickListener(uiState: UIState) {
        // The notification code is chosen from the state machine before the change: 300 if already
        // fullscreen, otherwise 200. The route is then chosen by rereading isFullscreen after
        // setFullscreen. If the state machine already reports the new value, entering requests
        // fullscreen for this player's key and leaving goes back.
        b.fullscreen.setOnClickListener {
            this.hide()
            this.notifyControlClicked(if(this.isFullscreen()) { 300 } else { 200 })
            this.setFullscreen(!uiState.isFullscreen)
            if(this.isFullscreen()) {
                AmaliaRouter.requestFullscreen(this.playerManager.key)
            } else {
                AmaliaRouter.onBackPressed()
            }
        }
    }

    fun setFullscreen(value: Boolean) {
        playerManager.setFullscreen(value)
    }

    fun isFullscreen(): Boolean {
        // Reads the live state machine, not a captured state, so it reflects changes made since
        // the listener was bound.
        return playerManager.stateMachine.state.ui.isFullscreen
    }

    fun handleReplayState(state: ContentState) {
        // Replay shows only in Completed.
        if(state is ContentState.Completed) {
            b.replay.visibility = View.VISIBLE
        } else {
            b.replay.visibility = View.INVISIBLE
        }
    }

    /**
     * The codes and actions use the state captured when the listener was bound, not the state at
     * click time. The two branches differ only in that a playing live source is stopped rather
     * than paused. In states other than Ready and Idle, a click only sends the notification.
     */
    private fun setupPlayPauseClickListener(state: ContentState) {
        if(!isLive) {
            b.playPause.setOnClickListener {
                this.notifyControlClicked(if (state.isPlaying) {
                    101
                } else {
                    100
                })
                if (state is ContentState.Ready) {
                    if (state.isPlaying) {
                        playerManager.pause()
                    } else {
                        hide()
                        playerManager.play()
                    }
                } else if (state is ContentState.Idle) {
                    this.show()
                    playerManager.play()
                }
            }
        } else {
            b.playPause.setOnClickListener {
                this.notifyControlClicked(if (state.isPlaying) {
                    101
                } else {
                    100
                })
                if (state is ContentState.Ready) {
                    if (state.isPlaying) {
                        playerManager.stop()
                    } else {
                        hide()
                        playerManager.play()
                    }
                } else if (state is ContentState.Idle) {
                    this.show()
                    playerManager.play()
                }
            }
        }
    }

    private fun setupReplayClickListener(state: ContentState) {
        // Code 600 is sent on every click, but playback restarts only if the captured state was
        // Completed.
        b.replay.setOnClickListener {
            this.notifyControlClicked(600)
            if(state is ContentState.Completed) {
                playerManager.play()
            }
        }
    }

    private fun setupContainerClickListener(state: ContentState) {
        // The container and the hotspot share this listener. It always toggles visibility first.
        // It then starts playback from Idle, from a paused Ready, or from Completed; a playing
        // Ready only toggles.
        val clickListener = View.OnClickListener {
            this.toggleVisibility()
            if(state is ContentState.Idle) {
                playerManager.play()
                this.notifyControlClicked(100)
            } else if(state is ContentState.Ready) {
                if(!state.isPlaying) {
                    playerManager.play()
                    this.notifyControlClicked(100)
                }
            } else if(state is ContentState.Completed) {
                playerManager.play()
                this.notifyControlClicked(600)
            }
        }
        b.controlsContainer.setOnClickListener(clickListener)
        b.hotspot.setOnClickListener(clickListener)
    }

    private fun setupMuteUnmuteClickListener(state: ContentState) {
        // The new mute value is the inverse of the captured isMuted, and the notification code is
        // 400 when unmuting, 500 when muting.
        b.toggleMute.setOnClickListener {
            if(state.isMuted) {
                this.notifyControlClicked(400)
            } else {
                this.notifyControlClicked(500)
            }
            playerManager.setMuted(!state.isMuted)
        }
        // When not muted, the earlier listener on unmuteAlt is left in place;
        // handleMuteUnmuteState keeps that view invisible then.
        if(state.isMuted){
            b.unmuteAlt.setOnClickListener {
                this.notifyControlClicked(401)
                playerManager.setMuted(false)
                this.show()
            }
        }
    }

    // Hides the controls while playing, unless the user is dragging the seekbar
    private var hide = Runnable {
        // Any exception from reading the state machine is swallowed, so the controls simply stay
        // shown for that round.
        try {
            if (playerManager.stateMachine.state.isPlaying && !isTrackingSeekbar) {
                this.hide()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Must be declared above the init block, because property initializers and init blocks run in
     * textual order.
     */
    val seekbarListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams) {
            // During a drag, only the elapsed-time label follows the thumb; the actual seek waits
            // until the touch ends.
            if (seekParams.fromUser) {
                b.progress.text = seekParams.progress.toHHmSS()
                if(isRn) {
                    this@DefaultPlayerSkin.forceLayoutChildren()
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            // Cancelling the pending hide keeps the controls on screen for the whole drag.
            isTrackingSeekbar = true
            visibilityHandler.removeCallbacks(hide)
            notifyControlClicked(700)
        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            // The seek is issued before tracking is cleared, so progress updates resume only after
            // the new position has been requested. The auto-hide is then rescheduled from this
            // point.
            playerManager.seek(seekBar.progress)
            isTrackingSeekbar = false
            visibilityHandler.postDelayed(hide, MCDPGConfiguration.controlsHideInterval)
            notifyControlClicked(701)

        }
    }

    init {
        // Runs after seekbarListener and hide are initialized, so the listener attached here is
        // never null.
        b.seekbar.setOnSeekChangeListener(seekbarListener)
    }

    companion object
}
