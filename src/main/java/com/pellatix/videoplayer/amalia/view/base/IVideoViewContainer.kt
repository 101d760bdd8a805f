package com.pellatix.videoplayer.amalia.view.base

import com.pellatix.videoplayer.amalia.view.renderer.VideoLayer

// Container that holds a VideoLayer and binds the player's video view into itself
interface IVideoViewContainer {
    /**
     * AdVideoView calls this before every setSource.
     */
    fun bind()
    val videoLayer: VideoLayer
}
