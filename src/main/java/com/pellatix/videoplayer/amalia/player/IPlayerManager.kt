package com.pellatix.videoplayer.amalia.player

interface IPlayerManager {
    /**
     * updateState is true whenever callers leave it out.
     */
    fun setVolume(volume: Float, updateState: Boolean = true)
}
