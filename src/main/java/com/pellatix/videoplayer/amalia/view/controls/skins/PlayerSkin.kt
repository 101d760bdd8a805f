/*
 * Contract for player skins: implementers supply type, key, colors, source and visibility, while
 * default methods keep the click listeners and pass skin and live changes to the player's state
 * machine.
 */
package com.pellatix.videoplayer.amalia.view.controls.skins

import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool

interface PlayerSkin {

    val type: String

    var playerKey: String

    val controlsClickListener: ArrayList<ControlsClickListener>

    /**
     * A listener that is already present is ignored, so each one hears every click once, in the
     * order it was added.
     */
    fun addControlClickListener(listener: ControlsClickListener) {
        if (controlsClickListener.contains(listener).not()) {
            controlsClickListener.add(listener)
        }
    }

    fun updateType(type: String) {
        playerManager.stateMachine.updateSkin(type)
    }

    fun updateLive(isLive: Boolean) {
        playerManager.stateMachine.updateLive(isLive)
    }

    fun bind()

    var iconColor: Int

    var primaryColor: Int

    var source: MediaSource?

    fun notifyControlClicked(control: Int) {
        controlsClickListener.forEach { it.onControlClicked(control) }
    }

    fun hide()

    fun show()

    fun setVisibility(visible: Boolean)

    /**
     * Found in the pool by playerKey on each access, so playerKey must be set before updateType or
     * updateLive runs.
     */
    val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    interface ControlsClickListener {
        fun onControlClicked(control: Int)

        companion object
    }
}
