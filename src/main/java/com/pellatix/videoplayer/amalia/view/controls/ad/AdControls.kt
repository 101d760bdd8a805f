package com.pellatix.videoplayer.amalia.view.controls.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.ads.AdPlayerManager
import com.pellatix.videoplayer.amalia.core.AmaliaRouter
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.forceLayoutChildren
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.amalia.view.controls.ControlsContainer
import com.pellatix.videoplayer.databinding.McdpgAdControlsBinding

class AdControls : StatefulBindingContainer<McdpgAdControlsBinding> {

    /**
     * Holds the instance of the [ControlsContainer]
     */
    var container: ControlsContainer? = null

    /**
     * Flag to indicate if the Ad controls are visible
     */
    var isVisible: Boolean = false

    /**
     * Flag to indicate if we went into background (in/out)
     */
    var enteredBackground: Boolean = false

    /**
     * Flag to indicate if we previously clicked the Read More button on an Ad
     */
    var clickedReadMore: Boolean = false

    /**
     * Link to the current media source being played
     */
    var source: MediaSource? = null
        set(value) {
            field = value
            // Register as state listener and sync with the player's current content state
            playerManager?.apply {
                // Registering and then replaying the current content state shows or hides the
                // controls right away instead of waiting for the next state change.
                addStateListener(this@AdControls)
                onStateChanged(contentState)
            }
        }
    
    var playerKey: String = ""
    
    /**
     * Looked up from the pool on every access and never cached, so it resolves only once playerKey
     * names a player the pool holds.
     */
    val playerManager: PlayerManager?
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    
    override fun layout(): Int = R.layout.mcdpg_ad_controls
    
    /**
     * Fetch the currently used Ads Player
     */
    val adPlayerManager: AdPlayerManager?
        get() = playerManager?.adPlayerManager
    
    var isFullscreen: Boolean
        get() = playerManager?.stateMachine?.state?.ui?.isFullscreen ?: false
        set(value) {
            playerManager?.setFullscreen(value)
        }
    
    /**
     * Display the Ad controls
     */
    fun show() = toggleVisibility(true)
    
    /**
     * Hide the Ad controls
     */
    fun hide() = toggleVisibility(false)
    
    /**
     * Toggle the visibility of the Ad controls if it differs from the current one
     */
    fun toggleVisibility(isVisible: Boolean) {
        // Skips redundant updates when the requested visibility already matches.
        if (this.isVisible == isVisible) return
        
        this.isVisible = isVisible
        // INVISIBLE rather than GONE keeps the container's space in the layout while hidden.
        b.controlsContainer.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
    
    override fun onStateChanged(state: ContentState) {
        handleButtonVisibility(state)
    }
    
    override fun onProgressChanged(progress: Progress) {
    }
    
    override fun onAdProgressChanged(progress: Progress) {
    }
    
    override fun onUiStateChanged(uiState: UIState) {
        handleFullscreenState(uiState)
    }
    
    override fun onAnalyticsEvent(event: AnalyticsEvent) {
    }
    
    override fun onAdStateChanged(adState: AdState) {
        updatePlayPauseState(adState)
        updateMuteState(adState)
        
        // AdState carries the event type as a string, so it is compared with the enum's string
        // form.
        if (adState.adEvent == AdEvent.AdEventType.CLICKED.toString()) {
            clickedReadMore = true
        }
    }
    
    override fun onError(amaliaException: AmaliaException) {
    }
    
    /**
     * Methods for interactive media ads friendly obstructions
     * Registers the Ad control views as friendly obstructions (video controls)
     */
    fun provideFriendlyObstructions(): ArrayList<FriendlyObstruction> {
        // IMA excludes friendly obstructions from viewability measurement, so these overlay
        // controls are not counted as covering the ad.
        val friendlyObstructions: ArrayList<FriendlyObstruction> = ArrayList()
        
        val imaFactory = ImaSdkFactory.getInstance()
        
        friendlyObstructions.add(
            imaFactory.createFriendlyObstruction(
                b.playPause,
                FriendlyObstructionPurpose.VIDEO_CONTROLS,
                "This is the players playback toggle button"
            )
        )
        
        friendlyObstructions.add(
            imaFactory.createFriendlyObstruction(
                b.fullscreen,
                FriendlyObstructionPurpose.VIDEO_CONTROLS,
                "This is the players fullscreen toggle button"
            )
        )
        
        friendlyObstructions.add(
            imaFactory.createFriendlyObstruction(
                b.mute,
                FriendlyObstructionPurpose.VIDEO_CONTROLS,
                "This is the players mute toggle button"
            )
        )
        
        friendlyObstructions.add(
            imaFactory.createFriendlyObstruction(
                b.controlsContainer,
                FriendlyObstructionPurpose.VIDEO_CONTROLS,
                "This is the players ad controls container"
            )
        )
        
        return friendlyObstructions
    }
    
    /**
     * Only show the controls when an Ad is in a specific state and is ready to be played on the player.
     */
    fun handleButtonVisibility(state: ContentState) {
        // A Ready ad that is not playing leaves the visibility as it was; only a non-Ready state
        // hides the controls.
        if (state.adState is AdState.Ready) {
            if (state.adState?.isPlaying == true) {
                show()
            }
        } else {
            hide()
        }
        
        // Only an explicit false hides the button; a null media source or null control options
        // keep it visible.
        if (state.mediaSource?.controlOptions?.fullscreenEnabled == false) {
            b.fullscreen.visibility = GONE
            // Re-layout the children so the remaining buttons take up the space of the gone
            // button.
            forceLayoutChildren()
        } else {
            b.fullscreen.visibility = VISIBLE
        }
        
        if (state.mediaSource?.controlOptions?.playPauseEnabled == false) {
            b.playPause.visibility = GONE
            forceLayoutChildren()
        } else {
            b.playPause.visibility = VISIBLE
        }
        
    }
    
    fun handleFullscreenState(state: UIState) {
        b.fullscreen.setImageResource(
            if (state.isFullscreen) {
                R.drawable.mcdpg_ic_ad_fullscreen_exit
            } else {
                R.drawable.mcdpg_ic_ad_fullscreen_enter
            }
        )
        
        // The listener is rebuilt on every UI state change and toggles relative to the state it
        // captured.
        b.fullscreen.setOnClickListener {
            isFullscreen = !state.isFullscreen
            // This reads the getter, which returns the state machine's value after setFullscreen,
            // not the value just assigned.
            if (isFullscreen) {
                AmaliaRouter.requestFullscreen(key = playerKey)
            } else {
                AmaliaRouter.onBackPressed()
            }
        }
    }
    
    fun updatePlayPauseState(adState: AdState) {
        b.playPause.setImageResource(
            if (adState.isPlaying) R.drawable.mcdpg_ic_ad_pause else R.drawable.mcdpg_ic_ad_play
        )
        
        // Replaced on every ad state update, so the click acts on the latest playing state.
        b.playPause.setOnClickListener {
            if (adState.isPlaying) {
                playerManager?.stateMachine?.trackingReceiver?.onPauseAdClicked()
                adPlayerManager?.pause()
            } else {
                playerManager?.stateMachine?.trackingReceiver?.onPlayAdClicked()
                adPlayerManager?.maybePlay()
            }
        }
    }
    
    fun updateMuteState(adState: AdState) {
        b.mute.setImageResource(
            if (adState.isMuted) {
                R.drawable.mcdpg_ic_ad_volume_off
            } else {
                R.drawable.mcdpg_ic_ad_volume_on
            }
        )
        
        b.mute.setOnClickListener {
            if (adState.isMuted) {
                // Tracking is reported before the mute change is applied.
                playerManager?.stateMachine?.trackingReceiver?.onUnmuteAdClicked()
            } else {
                playerManager?.stateMachine?.trackingReceiver?.onMuteAdClicked()
            }
            playerManager?.setMuted(!adState.isMuted)
        }
    }
    
    /**
     * Bind this Ad controls to the media player controlled by certain [playerKey]
     * Attaches this ad controls as listener
     */
    fun bindWith(playerManager: PlayerManager) {
        // Removed while the key still names the player bound before, so that player stops calling
        // back; a repeated bind to the same player leaves no second listener registered.
        this.playerManager?.removeStateListener(this)

        // The key must be set before adding so that this.playerManager below resolves to the newly
        // bound player.
        playerKey = playerManager.key
        
        this.playerManager?.addStateListener(this)
    }
    
    private fun setupClickListeners(adState: AdState) {}
}
