/*
 * Hosts an ad video surface and ad controls inflated from a layout, and shows itself only while an
 * ad is ready or buffering. A call to bind attaches it to a PlayerManager: the renderer stops
 * listening to the manager its controls held before, rebinds the controls, copies the key, gives
 * the ad layer to the ad player manager, and then registers for state callbacks. Each callback is
 * passed on to AdVideoViewManager before any local reaction.
 */
package com.pellatix.videoplayer.amalia.view.video

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.forceLayoutChildren
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.exo.ExoPlayerWrapper
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.base.StatefulBindingContainer
import com.pellatix.videoplayer.amalia.view.controls.ad.AdControls
import com.pellatix.videoplayer.amalia.view.renderer.AdVideoLayer
import com.pellatix.videoplayer.databinding.McdpgAdRendererContainerBinding

/**
 * Renderer that hosts the ad video layer and ad controls.
 */
open class AdRenderer(context: Context) : StatefulBindingContainer<McdpgAdRendererContainerBinding>(context), ExoPlayerWrapper.OnReleaseListener {

    /**
     * The setter keeps the controls' key equal to the renderer's key. It stays empty until bind
     * sets it from the player manager.
     */
    var playerKey: String = ""
        set(playerKey) {
            field = playerKey
            adControls.playerKey = playerKey
        }

    val adLayer: AdVideoLayer
        get() = B.videoLayer
    val adControls: AdControls
        get() = B.adControls

    override fun layout(): Int {
        return R.layout.mcdpg_ad_renderer_container
    }

    /**
     * The key, ad layer and controls are wired before the state listener is added, so state
     * callbacks only arrive once they are set up. The renderer and its controls are first unbound
     * from the player bound before, while their keys still name it.
     */
    fun bind(playerManager: PlayerManager) {
        // On the first bind the controls have no player manager, so the safe call skips the
        // removal.
        adControls.playerManager?.removeStateListener(this)
        adControls.bindWith(playerManager)
        this.playerKey = playerManager.key
        playerManager.adPlayerManager.setAdLayer(adLayer)
        playerManager.addStateListener(this)
    }

    override fun onProgressChanged(progress: Progress) {
        AdVideoViewManager.onProgressChanged(progress)
    }

    override fun onAdProgressChanged(progress: Progress) {
        AdVideoViewManager.onAdProgressChanged(progress)
    }

    override fun onStateChanged(state: ContentState) {
        AdVideoViewManager.onStateChanged(state)
    }

    override fun onUiStateChanged(uiState: UIState) {
        AdVideoViewManager.onUiStateChanged(uiState)
    }

    override fun onAdStateChanged(adState: AdState) {
        AdVideoViewManager.onAdStateChanged(adState)
        // Visibility follows the ad state. Ready or Buffering shows the renderer and asks the
        // parent to lay out its children again, so the newly visible renderer is measured. Any
        // other ad state hides it.
        if (adState is AdState.Ready || adState is AdState.Buffering) {
            isVisible = true
            parent?.let { it as? ViewGroup }?.forceLayoutChildren()
        } else {
            isVisible = false
        }
    }

    override fun onError(amaliaException: AmaliaException) {
        AdVideoViewManager.onError(amaliaException)
    }

    override fun onRelease(player: ExoPlayerWrapper) {}
}
