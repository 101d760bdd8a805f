/*
 * A process-wide singleton that owns one AdRenderer and moves it into whichever container asks for
 * it. It registers with PlayerManagerPool when the object is first initialised. injectInto takes
 * the renderer from its old parent, empties the target, adds the renderer, binds it to the given
 * player manager and relayouts the container. The renderer forwards its state callbacks here.
 */
package com.pellatix.videoplayer.amalia.view.video

import android.view.ViewGroup
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.ext.forceLayoutChildren
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.player.OnPlayerManagerChangedListener
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.player.state.VideoFormat
import com.pellatix.videoplayer.amalia.view.controls.ad.AdControls

/**
 * Manager that creates and manages the renderer instance for ad playback.
 */
object AdVideoViewManager : StateMachine.StateListener, OnPlayerManagerChangedListener {

    /**
     * This is the single shared renderer. currentContainer records the last container passed to
     * injectInto.
     */
    private var adRenderer: AdRenderer? = null
    private var currentContainer: ViewGroup? = null

    init {
        PlayerManagerPool.addOnPlayerManagerChangedListener(this)
    }

    /**
     * The renderer is created on first read from the SDK context rather than from an activity, and
     * is reused after that. Every caller therefore gets the same view.
     */
    val instance: AdRenderer
        get() = adRenderer
            ?: AdRenderer(AmaliaSdk.context).also {
                adRenderer = it
            }

    /**
     * Reading either property creates the renderer if none exists yet.
     */
    val adOverlayContainer: ViewGroup
        get() = instance.B.adOverlayContainer

    val adControls: AdControls
        get() = instance.B.adControls

    fun injectInto(viewGroup: ViewGroup, playerManager: PlayerManager) {
        currentContainer = viewGroup
        // A view can have only one parent, and addView throws IllegalStateException if the child
        // is still attached elsewhere. So the renderer is removed from its previous container
        // first.
        instance.parent?.let { it as? ViewGroup }?.removeView(instance)
        viewGroup.removeAllViews()
        viewGroup.addView(instance)
        viewGroup.hashCode()
        // Binding happens after the renderer is attached, so the visibility changes it triggers
        // apply inside the new container.
        instance.bind(playerManager)
        viewGroup.forceLayoutChildren()
    }

    override fun onProgressChanged(progress: Progress) {}
    override fun onAdProgressChanged(progress: Progress) {}
    override fun onStateChanged(state: ContentState) {}
    override fun onUiStateChanged(uiState: UIState) {}
    override fun onAdStateChanged(adState: AdState) {}
    override fun onError(amaliaException: AmaliaException) {}
    override fun onAnalyticsEvent(event: AnalyticsEvent) {}
    override fun onPlayerManagerChanged(playerManager: PlayerManager) {}
    override fun onVideoFormatChanged(videoFormat: VideoFormat) {}
}
