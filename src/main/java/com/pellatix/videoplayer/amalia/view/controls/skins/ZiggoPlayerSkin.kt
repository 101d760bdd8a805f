/*
 * A video control overlay that draws its buttons, seekbar and shade from player content states and
 * sends taps on to the player manager. Each onStateChanged call restyles every control for the new
 * ContentState and then re-registers the click listeners. Those listeners capture that state, so a
 * tap acts on the state delivered most recently. Whether the controls show is kept in isVisible
 * and copied to the state machine. A main-thread Handler posts the hide runnable to auto-hide the
 * controls and cancels it while the seekbar is being dragged.
 */
package com.pellatix.videoplayer.amalia.view.controls.skins

import android.content.Context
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
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.IndicatorSeekBar
import com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.OnSeekChangeListener
import com.pellatix.videoplayer.amalia.view.controls.seekbar.amalia.SeekParams
import com.pellatix.videoplayer.databinding.McdpgContentControlsSkinZiggoBinding

/**
 * This ZiggoPlayerSkin class is a subclass of StatefulBindingContainer constrained to
 * McdpgContentControlsSkinZiggoBinding and implements the PlayerSkin interface.
 *
 * There is an init block in the class that is responsible for setting OnSeekChangeListener for the
 * current SeekBar and updating the skin type.
 *
 * The class implements functions show, hide, setVisibility and onProgressChanged to update
 * visibility and progress based on the state of the ContentState.
 */
class ZiggoPlayerSkin
@JvmOverloads constructor(
    context: Context
) : StatefulBindingContainer<McdpgContentControlsSkinZiggoBinding>(context), PlayerSkin {


    // Assigning a source registers this skin as a state listener, the same call bind() makes.
    override var source: MediaSource? = null
        set(value) {
            field = value
            playerManager.addStateListener(this)
        }

    override fun layout() = R.layout.mcdpg_content_controls_skin_ziggo

    override var type: String = "Ziggo"

    override var playerKey: String = ""

    private var isLive = false

    private var isVisible = false

    override var iconColor : Int = Color.parseColor(MCDPGTheme.iconColor)

    // A property initializer does not run the setter, so the seekbar keeps its layout colors until
    // this property is assigned. After that, the first two color slots get the primary color and
    // the last two get white.
    override var primaryColor : Int = Color.parseColor("#EF7808")
        set(value) {
            field = value
            b.seekbar.setColors(
                primaryColor,
                primaryColor,
                AmaliaSdk.getColor(R.color.white),
                AmaliaSdk.getColor(R.color.white)
            )
        }

    override val controlsClickListener = arrayListOf<PlayerSkin.ControlsClickListener>()

    // Bound to the main looper, so the posted hide runnable always runs on the UI thread whichever
    // thread posts it.
    var visibilityHandler = Handler(Looper.getMainLooper())

    // Records the flag and reports it to the state machine but changes no views; toggleVisibility
    // does the view work.
    fun setVisible(isVisible: Boolean) {
        this.isVisible = isVisible
        playerManager.stateMachine.updateControlsVisible(isVisible)
    }

    fun setFullscreen(isFullscreen: Boolean) {
        playerManager.setFullscreen(isFullscreen)
    }

    fun isFullscreen() = playerManager.stateMachine.state.ui.isFullscreen

    // updateLive runs only when the flag actually changes, so passing the same value again does
    // nothing.
    fun setLive(isLive: Boolean) {
        if (this.isLive != isLive) {
            this.isLive = isLive
            updateLive(isLive)
        }
    }

    override fun onProgressChanged(progress: Progress) {
        // Updates are skipped while the user drags the thumb, so playback progress does not pull
        // the thumb away from the finger. The seekbar jumps to the real position on the next
        // update after release.
        if (!isTrackingSeekbar) {
            b.seekbar.max = progress.duration
            b.seekbar.progress = progress.position
            b.seekbar.secondaryProgress = progress.duration * progress.bufferedProgress

            b.progress.text = progress.position.toHHmSS()
            b.duration.text = progress.duration.toHHmSS()

            // When isRn is true, the children are laid out again so the new time texts take
            // effect.
            if (isRn) {
                forceLayoutChildren()
            }
        }
    }

    override fun onStateChanged(state: ContentState) {
        // The visual handlers run first and the listeners are rebound last. Each listener closes
        // over this state, so a later tap uses it even if the player has moved on since.
        updateType(type)

        handleMuteUnmuteState(state)
        handlePlayPauseState(state)
        handleReplayState(state)
        handleContainerState(state)
        handleFullscreenState(state)
        handleProgressContainerState(state)
        handleShaderState(state)
        handleReplayState(state)
        setupClickListeners(state)
    }

    override fun onUiStateChanged(uiState: UIState) {
        // Only the fullscreen listener is rebound on UI changes; the other listeners keep the last
        // ContentState.
        setupFullScreenClickListener(uiState)
    }

    private fun setupClickListeners(state: ContentState) {
        setupPlayPauseClickListener(state)
        setupReplayClickListener(state)
        setupContainerClickListener(state)
        setupMuteUnmuteClickListener(state)
        setupFullScreenClickListener(state.ui)
    }

    override fun onError(amaliaException: AmaliaException) {

    }

    override fun bind() {
        playerManager.addStateListener(this)
    }

    override fun onAdStateChanged(adState: AdState) {}
    override fun onAdProgressChanged(progress: Progress) {}
    // Maps to VISIBLE or INVISIBLE, never GONE, so the skin keeps its layout space. This calls the
    // View overload that takes an Int, not itself.
    override fun setVisibility(visible: Boolean) = setVisibility(if (visible) VISIBLE else INVISIBLE)

    override fun show() = toggleVisibility(true)

    override fun hide() = toggleVisibility(false)

    // True from the start of a drag to its release; it blocks progress updates and the auto-hide
    // runnable.
    var isTrackingSeekbar = false

    val seekbarListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams) {
            // Only the label follows the drag; the player seeks just once, on release.
            b.progress.text = seekParams.seekBar.progress.toHHmSS()

            if (isRn) {
                forceLayoutChildren()
            }
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            isTrackingSeekbar = true

            // Removes any pending auto-hide so the controls stay up for the whole drag.
            visibilityHandler.removeCallbacks(hide)

            notifyControlClicked(700)
        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            // Seeks to the position where the thumb was released, then clears the flag and
            // restarts the hide timer.
            playerManager.seek(seekBar.progress)

            isTrackingSeekbar = false

            visibilityHandler.postDelayed(hide, MCDPGConfiguration.controlsHideInterval)

            notifyControlClicked(701)
        }
    }

    init {
        // The listener is attached once here, while the click listeners are rebound on each state
        // change.
        b.seekbar.onSeekChangeListener = seekbarListener

        updateType(type)
    }

    private fun setupRewindClickListener(state: ContentState) {
        b.rewind.setOnClickListener {
            notifyControlClicked(800)

            playerManager.rewind(10000L)
        }
    }

    // With no argument the current flag is flipped. When the flag already equals the request, the
    // method returns early and the hide timer is left as it is; for example, calling show() while
    // the controls are visible does not postpone the auto-hide. Removing callbacks before posting
    // keeps at most one hide pending.
    fun toggleVisibility(isVisible: Boolean = !this.isVisible) {
        if (this.isVisible == isVisible) return

        this.setVisible(isVisible)

        b.controlsContainer.visibility = if (isVisible) VISIBLE else INVISIBLE

        playerManager.stateMachine.updateControlsVisible(this.isVisible)

        visibilityHandler.removeCallbacks(hide)

        if (this.isVisible) {
            visibilityHandler.postDelayed(hide, MCDPGConfiguration.controlsHideInterval)
        }

        if (isVisible && isRn) {
            forceLayoutChildren()
        }
    }

    fun handlePlayPauseState(state: ContentState) {
        // The play icon shows while not playing; the small play/pause button appears only in Ready
        // and the big play button only in Idle.
        b.playPauseIcon.setImageResource(
            if (!state.isPlaying) R.drawable.mcdpg_ic_ziggo_play_orange else R.drawable.mcdpg_ic_ziggo_pause_orange)

        if (state is ContentState.Ready) {
            b.playPause.visibility = VISIBLE
        } else {
            b.playPause.visibility = INVISIBLE
        }

        if (state is ContentState.Idle) {
            b.bigPlayButton.visibility = VISIBLE
        } else {
            b.bigPlayButton.visibility = INVISIBLE
        }
    }

    fun handleContainerState(state: ContentState) {
        // Idle and Completed force the controls on; the hide runnable hides only while playing, so
        // they stay visible.
        if (state is ContentState.Idle || state is ContentState.Completed) {
            show()
        }
    }

    fun handleProgressContainerState(state: ContentState) {
        // The progress texts and seekbar are hidden while nothing is loaded yet (Idle or
        // Fetching).
        b.progressContainer.visibility = if (state is ContentState.Idle || state is ContentState.Fetching) {
            INVISIBLE
        } else {
            VISIBLE
        }

        b.seekbar.visibility = if (state is ContentState.Idle || state is ContentState.Fetching) {
            INVISIBLE
        } else {
            VISIBLE
        }
    }

    fun handleShaderState(state: ContentState) {
        // Each call replaces the background, so the last call in each branch is what shows: Idle
        // ends with the empty drawable and every other state ends with the 60p black color.
        when (state) {
            is ContentState.Idle -> {
                b.shader.setBackgroundColor(AmaliaSdk.getColor(R.color.black_00))
                b.shader.setBackgroundResource(R.drawable.mcdpg_drawable_null)
            }
            else -> {
                b.shader.setBackgroundResource(R.drawable.mcdpg_drawable_null)
                b.shader.setBackgroundColor(AmaliaSdk.getColor(R.color.black_60p))
            }
        }
    }

    fun handleMuteUnmuteState(state: ContentState) {
        // The icon follows the mute state; the button itself is hidden in Idle and Fetching.
        b.toggleMute.setImageResource(if (state.isMuted) R.drawable.mcdpg_ic_ziggo_volume_off else R.drawable.mcdpg_ic_ziggo_volume_on)

        if (state is ContentState.Idle || state is ContentState.Fetching) {
            b.toggleMute.visibility = INVISIBLE
        } else {
            b.toggleMute.visibility = VISIBLE
        }
    }

    fun handleFullscreenState(state: ContentState) {
        // The icon offers exiting while in fullscreen and entering otherwise; the button is hidden
        // in Idle and Fetching.
        b.fullscreen.setImageResource(if (state.ui.isFullscreen) R.drawable.mcdpg_ic_ziggo_fullscreen_exit else R.drawable.mcdpg_ic_ziggo_fullscreen_enter)
        b.fullscreen.visibility = if (state is ContentState.Idle || state is ContentState.Fetching) INVISIBLE else VISIBLE
    }

    fun handleReplayState(state: ContentState) {
        // The replay overlay shows only once playback has completed.
        if (state is ContentState.Completed) {
            b.replayContainer.visibility = VISIBLE
        } else {
            b.replayContainer.visibility = INVISIBLE
        }
    }

    // Hides the controls only while playing and not dragging, so paused or finished controls stay
    // up. Any exception thrown while reading the state or hiding is caught and dropped.
    val hide: Runnable = Runnable {
        try {
            if (playerManager.stateMachine.state.isPlaying && !isTrackingSeekbar) {
                hide()
            }
        } catch (e: Exception) {}
    }

    private fun setupPlayPauseClickListener(state: ContentState) {
        // Reports 101 when the tap pauses and 100 when it plays. In Ready, a playing stream is
        // paused and a paused one is hidden and resumed. Idle shows the controls and starts
        // playback; Completed hides them and plays again. Fetching and other states only report
        // the code.
        b.playPause.setOnClickListener {
            notifyControlClicked(if (state.isPlaying) 101 else 100)

            when (state) {
                is ContentState.Ready -> {
                    when {
                        state.isPlaying -> playerManager.pause()

                        else -> {
                            hide()
                            playerManager.play()
                        }
                    }
                }
                is ContentState.Idle -> {
                    show()
                    playerManager.play()
                }
                is ContentState.Completed -> {
                    hide()
                    playerManager.play()
                }
                else -> {}
            }
        }
    }

    private fun setupFullScreenClickListener(uiState: UIState) {
        // The code (200 entering, 300 leaving) comes from the state machine, but the toggle is
        // based on the captured uiState. The branch reads isFullscreen() again after
        // setFullscreen, so routing follows the state machine's value at that moment.
        b.fullscreen.setOnClickListener {
            notifyControlClicked(if (!isFullscreen()) 200 else 300)

            setFullscreen(!uiState.isFullscreen)
            if (isFullscreen()) {
                AmaliaRouter.requestFullscreen(playerManager.key)
            } else {
                AmaliaRouter.onBackPressed()
            }
        }
    }

    private fun setupReplayClickListener(state: ContentState) {
        // Code 600 is always reported, but playback restarts only if the captured state is
        // Completed.
        b.replay.setOnClickListener {
            notifyControlClicked(600)

            when (state) {
                is ContentState.Completed -> {
                    hide()
                    playerManager.play()
                }
                else -> {}
            }
        }
    }

    private fun setupContainerClickListener(state: ContentState) {
        // The same listener serves the controls container and the hotspot. In Idle it starts
        // playback, reports 100 and flips visibility. In Ready it flips visibility and, only when
        // paused, resumes and reports 100. Other states ignore the tap.
        val clickListener = View.OnClickListener {
            when (state) {
                is ContentState.Idle -> {
                    playerManager.play()
                    notifyControlClicked(100)


                    toggleVisibility()
                }
                is ContentState.Ready -> {
                    toggleVisibility()

                    when {
                        !state.isPlaying -> {
                            playerManager.play()

                            notifyControlClicked(100)
                        }
                        else -> {

                        }
                    }
                }
                else -> {

                }
            }
        }

        b.controlsContainer.setOnClickListener(clickListener)

        b.hotspot.setOnClickListener(clickListener)
    }

    private fun setupMuteUnmuteClickListener(state: ContentState) {
        // Reports 400 when the tap unmutes and 500 when it mutes, then sets the opposite of the
        // captured mute flag.
        b.toggleMute.setOnClickListener {
            if (state.isMuted) notifyControlClicked(400) else notifyControlClicked(500)

            playerManager.setMuted(!state.isMuted)
        }
    }
}
