/*
 * Compact picture-in-picture controls that join PlayerManagerPool as a state listener through
 * bind() and redraw on each content-state and progress callback. On every state change they work
 * out live status again, rebuild the close and hotspot click handlers, pick colors from the media
 * source's theme by auth level, and show or hide the play button and the live or progress area.
 * The hotspot asks for fullscreen, the close button stops PIP, and the view leaves the pool once
 * content is Idle or Completed. Ad, error and UI-state callbacks do nothing.
 */
package com.pellatix.videoplayer.amalia.view.controls.skins

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.core.AmaliaRouter
import com.pellatix.videoplayer.amalia.core.MCDPGTheme
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.updateLayoutParams
import com.pellatix.videoplayer.amalia.model.authLevel
import com.pellatix.videoplayer.amalia.model.isLive
import com.pellatix.videoplayer.amalia.pip.MCDPGPipManager
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.databinding.McdpgPipControlsAmaliaBinding

class PipControls : StatefulBindingContainer<McdpgPipControlsAmaliaBinding> {

    /**
     * Live flag from an earlier indicator pass; because it starts as null, the first
     * handleLiveIndicator call always sets the visibilities.
     */
    var lastLiveState: Boolean? = null
    private var isLive: Boolean = false


    fun setLive(isLive: Boolean) {
        this.isLive = isLive
    }

    /**
     * Looked up on every access, so each handler acts on whichever player the pool reports as
     * active when it fires, not the one active at setup.
     */
    val playerManager: PlayerManager?
        get() = PlayerManagerPool.getActivePlayer()

    /**
     * Setting a listener also attaches it to the hotspot, next to the click handler that
     * setupHotspot installs there.
     */
    var onSwipeListener: View.OnTouchListener? = null
        set(value) {
            field = value
            B.hotspot.setOnTouchListener(value)
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Scales the bar by the container width: progress 0.25 in a 400 px container gives 100 px, cut
     * down by toInt. Until the container is laid out its width is 0, so the bar stays empty.
     */
    override fun onProgressChanged(progress: Progress) {
        val newWidth = progress.progress * B.progressBarContainer.width

        B.progressBar.updateLayoutParams {
            it.width = newWidth.toInt()
            it
        }
    }

    override fun onStateChanged(state: ContentState) {
        // A null media source counts as not live.
        this.isLive = state.mediaSource?.isLive == true
        setupClickListeners(state)

        val theme = state.mediaSource?.theme ?: MCDPGTheme

        // Themes fall back to MCDPGTheme; the free level and any unknown auth level both use the
        // default primary color.
        val primaryColor = when (state.mediaSource?.authLevel) {
            "authenticated" -> theme.authPrimaryColor
            "subscribed" -> theme.subscribedPrimaryColor
            "free" -> theme.primaryColor
            else -> theme.primaryColor
        }

        // parseColor throws IllegalArgumentException for a string it cannot read, so the theme
        // values must be valid color strings.
        this.primaryColor = Color.parseColor(primaryColor)

        val iconColor = when (state.mediaSource?.authLevel) {
            "authenticated" -> theme.authIconColor
            "subscribed" -> theme.subscribedIconColor
            else -> theme.iconColor
        }

        this.iconColor = Color.parseColor(iconColor)

        // Leaving the pool does not end this pass; the play button and live indicator still update
        // for the final state.
        if (state is ContentState.Idle || state is ContentState.Completed) {
            PlayerManagerPool.removeStateListener(this)
        }

        handlePlayButton(state)

        handleLiveIndicator(state)
    }

    private fun setupClickListeners(state: ContentState) {
        setupCloseClickListener(state)

        setupHotspot(state)
    }

    private fun setupHotspot(state: ContentState) {
        // Turns on fullscreen on the active player, then asks the router to open that same player
        // by its key.
        B.hotspot.setOnClickListener {
            playerManager?.setFullscreen(true)
            AmaliaRouter.requestFullscreen(this.playerManager?.key ?: "")
        }
    }

    private fun setupCloseClickListener(state: ContentState) {
        // Detaches this view from the active player's listeners before stopping the PIP session.
        B.close.setOnClickListener {
            playerManager?.removeStateListener(this)
            MCDPGPipManager.stop()
        }
    }

    override fun onAdStateChanged(adState: AdState) {
        // Nothing yet
    }

    override fun onError(amaliaException: AmaliaException) {
        // Nothing yet
    }

    override fun onAdProgressChanged(progress: Progress) {
        // Nothing yet
    }

    override fun onUiStateChanged(uiState: UIState) {
        // Nothing yet
    }

    /**
     * An equal value skips applyColors; both colors start as white, so repainting happens only
     * when the theme differs.
     */
    var primaryColor: Int = Color.WHITE
        set(value) {
            if (value != field) {
                field = value
                applyColors()
            }
        }

    var iconColor: Int = Color.WHITE
        set(value) {
            if (value != field) {
                field = value
                applyColors()
            }
        }

    /**
     * The progress bar and the play button's background take the primary color, while the play
     * icon is tinted with the icon color.
     */
    fun applyColors() {
        B.progressBar.setBackgroundColor(this.primaryColor)
        B.play.backgroundTintList = ColorStateList.valueOf(this.primaryColor)
        B.play.setColorFilter(this.iconColor)
    }

    /**
     * No callbacks arrive until this runs; the view registers with the pool rather than with a
     * single player.
     */
    fun bind() {
        PlayerManagerPool.addStateListener(this)
    }

    fun handleLiveIndicator(state: ContentState) {
        if (lastLiveState != isLive) {
            if (isLive) {
                B.progressBarContainer.visibility = View.INVISIBLE
                B.liveContainer.visibility = View.VISIBLE
            } else {
                B.progressBarContainer.visibility = View.VISIBLE
                B.liveContainer.visibility = View.INVISIBLE
            }

        }
    }

    /**
     * The play button shows only for a Ready, paused state, and a click resumes whichever player
     * is active at that moment.
     */
    fun handlePlayButton(state: ContentState) {
        if (state is ContentState.Ready && state.isPlaying.not()) {
            B.play.visibility = View.VISIBLE
            B.play.setOnClickListener {
                playerManager?.play()
            }
        } else {
            B.play.visibility = View.INVISIBLE
        }
    }


    override fun layout(): Int = R.layout.mcdpg_pip_controls_amalia
}
