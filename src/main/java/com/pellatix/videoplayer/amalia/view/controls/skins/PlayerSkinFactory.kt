/*
 * Builds the skin shown inside a ControlsContainer from the current content state. create acts
 * only while the skin container is empty and a media source exists. MyChannels sources wait until
 * their fetch is Ready; other sources go straight to the choice between the Ziggo skin and the
 * default skin. The chosen skin is attached as a full-size child, replacing whatever the container
 * held, before the callback receives it.
 */
package com.pellatix.videoplayer.amalia.view.controls.skins

import android.view.View
import android.widget.FrameLayout
import com.pellatix.videoplayer.amalia.ext.forceLayoutChildren
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.isZiggoSkin
import com.pellatix.videoplayer.amalia.model.NetworkState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.view.controls.ControlsContainer

object PlayerSkinFactory {

    fun create(controlsContainer: ControlsContainer, contentState: ContentState,
               playerSkinCreated: (PlayerSkin) -> Unit) {

        val mediaSource = contentState.mediaSource

        // Once a skin is attached, further calls do nothing, so later state updates never replace
        // it.
        if (controlsContainer.B.skinContainer.childCount == 0 && mediaSource != null) {
            if (mediaSource is MediaSource.MyChannels) {
                createForMcMediaSource(controlsContainer, mediaSource, playerSkinCreated)
            } else {
                createForMediaSource(controlsContainer, mediaSource, playerSkinCreated)
            }
        }
    }

    fun createForMcMediaSource(
        controlsContainer: ControlsContainer,
        source: MediaSource.MyChannels,
        playerSkinCreated: (PlayerSkin) -> Unit
    ) {
        // Any other fetch state creates nothing and skips the callback; a later call with a Ready
        // state is needed.
        if (source.fetchState == NetworkState.Ready) {
            createForMediaSource(controlsContainer, source, playerSkinCreated)
        }
    }

    fun createForMediaSource(controlsContainer: ControlsContainer, source: MediaSource, playerSkinCreated: (PlayerSkin) -> Unit) {
        if (source.isZiggoSkin) {
            createZiggoSkin(controlsContainer, playerSkinCreated)
        } else {
            createDefaultSkin(controlsContainer, playerSkinCreated)
        }
    }

    fun createZiggoSkin(controlsContainer: ControlsContainer, playerSkinCreated: (PlayerSkin) -> Unit) {
        val playerSkin = ZiggoPlayerSkin(controlsContainer.context)
        applyParametersToSkin(controlsContainer, playerSkin)
        playerSkinCreated(playerSkin)
    }

    fun createDefaultSkin(controlsContainer:  ControlsContainer, playerSkinCreated: (PlayerSkin) -> Unit) {
        val playerSkin = DefaultPlayerSkin(controlsContainer.context)
        applyParametersToSkin(controlsContainer, playerSkin)
        playerSkinCreated(playerSkin)
    }

    /**
     * A skin that is not a View is never attached, yet the create functions still pass it to the
     * callback.
     */
    fun applyParametersToSkin(controlsContainer: ControlsContainer, playerSkin: PlayerSkin) {
        val skinView = playerSkin as? View
        skinView?.apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            controlsContainer.B.skinContainer.apply {
                removeAllViews()
                controlsContainer.B.skinContainer.addView(skinView)
                // Runs after the add so the container lays out its children again, including the
                // new skin.
                controlsContainer.forceLayoutChildren()
            }
        }
    }
}
