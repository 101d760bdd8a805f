/*
 * Shows the ad video of the player that PlayerManagerPool returns for this view and playerKey.
 * Assigning source injects the ad video view into adVideoViewContainer and then hands the source
 * to that player, while null stops it. Because playerManager is looked up again on every access,
 * playerKey should be set before source. All state callbacks are left empty.
 */
package com.pellatix.videoplayer.amalia.view.ad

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
import com.pellatix.videoplayer.amalia.view.video.AdVideoViewManager
import com.pellatix.videoplayer.databinding.McdpgAdVideoviewContainerBinding

/**
 * Container view that shows the ad video of the player registered under [playerKey].
 */
open class AdVideoView : StatefulBindingContainer<McdpgAdVideoviewContainerBinding>, IVideoViewContainer {

    constructor(context: Context) : super(context)

    override fun layout(): Int = R.layout.mcdpg_ad_videoview_container

    /**
     * The source to load into the player. Setting this to null stops the player.
     */
    open var source: MediaSource.Ad? = null
        set(value) {
            field = value
            // Reads back the value just stored in field; a null value falls through the elvis to
            // stop().
            source?.let { source ->
                try {
                    // The video view is injected before the source is set, so loading starts with
                    // the view already in place.
                    bind()
                    playerManager.setSource(source)
                } catch (e: Exception) {
                    playerManager.stateMachine.onException(e)
                }
            } ?: playerManager.stop()
        }

    /**
     * Computed on every read with the current playerKey, so the setter asks the pool up to twice
     * and a later key change redirects all further calls.
     */
    val playerManager: PlayerManager get() = PlayerManagerPool.getPlayer(this, playerKey)

    override fun bind() {
        // If the binding has no ad container, bind does nothing and the source is still set.
        adVideoViewContainer?.let { adVideoViewContainer ->
            // Inject the video view into its container
            AdVideoViewManager.injectInto(viewGroup = adVideoViewContainer, playerManager = playerManager)
        }
    }

    override fun onError(amaliaException: AmaliaException) {}

    override fun onAdStateChanged(adState: AdState) {}
    override fun onUiStateChanged(uiState: UIState) {}
    override fun onStateChanged(state: ContentState) {}
    override fun onProgressChanged(progress: Progress) {}
    override fun onAdProgressChanged(progress: Progress) {}
    override val videoLayer: VideoLayer get() = B.dummyVideoLayer
    open val adVideoViewContainer: FrameLayout? get() = B.adVideoViewContainer

    /**
     * Empty by default, and that empty key is what reaches the pool until it is assigned.
     */
    open var playerKey: String = ""
}
