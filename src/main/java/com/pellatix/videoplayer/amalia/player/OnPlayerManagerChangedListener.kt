/*
 * Hands a PlayerManager to a listener when it changes.
 */
package com.pellatix.videoplayer.amalia.player

interface OnPlayerManagerChangedListener {
    fun onPlayerManagerChanged(playerManager: PlayerManager)
}
