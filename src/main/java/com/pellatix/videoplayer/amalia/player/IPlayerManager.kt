/*
 * Declares what a player manager offers. Each one is identified by a key and exposes content, ad
 * and UI state along with a replaceable AmaliaPlayer. It accepts playback, source, seek, volume
 * and layout-mode commands and reports position, length and buffering. Listeners register through
 * StateMachine.StateListener.
 */
package com.pellatix.videoplayer.amalia.player

import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.player.AmaliaPlayer
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.view.renderer.VideoLayer

interface IPlayerManager {
    val key: String
    val contentState: ContentState
    val adState: AdState
    val uiState: UIState
    var player: AmaliaPlayer?

    fun release()
    fun play()
    fun pause()
    fun stop()
    fun setSource(source: MediaSource)
    fun seek(position: Long)
    fun setVideoLayer(videoLayer: VideoLayer)
    fun setFullscreen(isFullscreen: Boolean)
    fun setPip(isPip: Boolean)

    /**
     * updateState defaults to true, so callers must pass false explicitly to change volume without
     * requesting a state update.
     */
    fun setVolume(volume: Float, updateState: Boolean = true)
    fun setMuted(muted: Boolean)
    fun getPosition(): Long
    fun getLength(): Long
    fun getBufferedProgress(): Float
    fun addStateListener(listener: StateMachine.StateListener)
    fun removeStateListener(listener: StateMachine.StateListener)
}
