package com.pellatix.videoplayer.amalia.player.exo

import android.content.Context
import android.view.TextureView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException
import com.pellatix.videoplayer.amalia.ext.handle

/**
 * Powerful class holding the exoPlayer. Most likely even some customization here
 */
open class ExoPlayerWrapper(context: Context) : BaseExoPlayerWrapper(context), Player.Listener {

    private val _tag: String = ExoPlayerWrapper::class.java.simpleName
    private var onReleaseListener: OnReleaseListener? = null

    open var isMuted: Boolean? = null

    /**
     * Each wrapper builds its own OkHttp client, Cronet engine and executor.
     */
    val exoMediaSourceFactory = ExoMediaSourceFactory.create(context)

    var textureView: TextureView? = null
        set(value) {
            field = value
            // Null is stored but not passed to the engine, so the previous surface stays attached.
            if (value != null)
                exoPlayerEngine.setVideoTextureView(textureView)
        }

    private val audioAttributes =
        AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.CONTENT_TYPE_MOVIE).build()

    init {
        initPlayer()
    }

    fun initPlayer() {
        exoPlayerEngine.addListener(this)
    }

    open fun setVolume(volume: Float) {
        // A volume of exactly 0 stops the player from handling audio focus, so a muted player does
        // not interrupt other audio.
        exoPlayerEngine.setAudioAttributes(audioAttributes, volume != 0f) // Deprecated but still functional
        exoPlayerEngine.volume = volume
    }

    open fun seekTo(position: Long) {
        exoPlayerEngine.seekTo(position)
    }

    open fun stopPlayback() {
        setPlaybackState(isPlaying = false)
        // The player keeps its media but becomes idle, so the next setPlaybackState(true) rewinds
        // to 0.
        exoPlayerEngine.stop()
    }

    /**
     * Start or stop playback. When starting an idle or ended player, it is rewound first.
     */
    open fun setPlaybackState(isPlaying: Boolean) {
        if (isPlaying) {
            // If player is idle or ended, rewind it
            if (exoPlayerEngine.playbackState == Player.STATE_IDLE || exoPlayerEngine.playbackState == Player.STATE_ENDED) {
                // Start from the beginning
                exoPlayerEngine.seekTo(0)
                if (exoPlayerEngine.playbackState == Player.STATE_IDLE)
                    exoPlayerEngine.prepare()
            }

            // Ensure muting
            if (isMuted != null)
                // Muted playback skips audio focus handling, matching setVolume. When isMuted is
                // null, the attributes are left as they were.
                exoPlayerEngine.setAudioAttributes(audioAttributes, !isMuted!!) // Deprecated but still functional

            exoPlayerEngine.playWhenReady = true
        } else {
            exoPlayerEngine.playWhenReady = false
        }
    }

    /**
     * Releases the exoPlayer.
     *
     * This should be called when the exoPlayer is no longer required. The
     * video player is no longer usable after this method has been called.
     *
     * When the exoPlayer is no longer required, it is important that the application releases the
     * exoPlayer to free up resources such as a video decoder.
     */
    open fun release() {
        exoPlayerEngine.release()
        // The listener runs after the engine is released and must not use it.
        onReleaseListener?.onRelease(this)
    }

    override fun onPlayerError(error: PlaybackException) {
        (error as? ExoPlaybackException)?.let {
            // Check if we're busy with all available baseTracks
            val isOutOfTracks = it.type == ExoPlaybackException.TYPE_SOURCE
                    && it.sourceException is SampleQueueMappingException

            // Handle error. Not the out of tracks error because we don't now if
            // the onPlyerStateChanged of propagated to the listeners after the window is changed
            if (!isOutOfTracks) {
                it.handle(context)
            }

            // Request restart in safemode
            if (isOutOfTracks) {
                retryInSafeMode()
            }
        }
    }

    open fun retryInSafeMode() {
        return
    }

    /**
     * Sets auto play mode on playback.
     *
     * @param autoPlay The auto play mode on or off
     */
    fun setAutoPlay(autoPlay: Boolean) {
        // Do nothing with this for now.
    }

    interface OnReleaseListener {

        /**
         * Called when the given [ExoPlayerWrapper] is released.
         *
         * @param exoPlayerWrapper the released videoPlayer.
         */
        fun onRelease(exoPlayerWrapper: ExoPlayerWrapper)
    }

    fun setChunklessPreperation(chunkless: Boolean) {
        // Do nothing with this for now.
    }

}
