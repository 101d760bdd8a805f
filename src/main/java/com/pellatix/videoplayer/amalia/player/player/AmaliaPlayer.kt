/*
 * Turns a MediaSource model into a prepared ExoPlayer source on the wrapped engine. prepare first
 * stores the source, whose setter copies its autoplay, mute and chunkless options onto the
 * wrapper, then routes by subtype: Url sources use their content URI, while MyChannels and
 * Production sources let StreamPicker choose a stream from the production info.
 * exoMediaSourceFactory returns the ExoPlayer source or an error through callbacks; errors at each
 * step go to the player manager's state machine, except an unknown subtype, which throws.
 * retryInSafeMode re-prepares the stored source with chunkless preparation off.
 */
package com.pellatix.videoplayer.amalia.player.player

import com.google.android.exoplayer2.PlaybackException
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.exception.InvalidSourceException
import com.pellatix.videoplayer.amalia.exception.InvalidUrlSourceException
import com.pellatix.videoplayer.amalia.exception.NoStreamsException
import com.pellatix.videoplayer.amalia.ext.toUri
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.NetworkState
import com.pellatix.videoplayer.amalia.model.ProductionInfo
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.exo.ExoPlayerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class AmaliaPlayer(val playerManager: PlayerManager) : ExoPlayerWrapper(AmaliaSdk.context) {

    /**
     * Setting null resets autoplay and mute to false and chunkless preparation to true.
     */
    var source: MediaSource? = null
        set(value) {
            field = value
            setAutoPlay(value?.playbackOptions?.autoPlay ?: false)
            isMuted = value?.playbackOptions?.autoMute ?: false
            setChunklessPreperation(value?.chunkless?.let { it } ?: true)
        }

    fun prepare(source: MediaSource?) {
        // Assigned before the null check, so prepare(null) still resets the options through the
        // setter.
        this.source = source
        if (source == null) return
        // Any subtype other than Url, MyChannels or Production throws InvalidSourceException
        // instead of being reported to the state machine.
        if (source is MediaSource.Url) prepareUrlMediaSource(source) else if (source is MediaSource.MyChannels) prepareMcMediaSource(source) else if (source is MediaSource.Production) prepareProductionMediaSource(source) else throw InvalidSourceException()
    }

    fun prepareUrlMediaSource(mediaSource: MediaSource.Url) {
        // An empty URI is ignored silently, while one that toUri cannot turn into a Uri is
        // reported as InvalidUrlSourceException.
        if (mediaSource.contentUri.isEmpty()) return
        mediaSource.contentUri.toUri()?.also { uri ->
            exoMediaSourceFactory.buildMediaSource(uri, mediaSource.chunkless,
                { prepareExoPlayerSource(it) },
                { playerManager.stateMachine.onException(it) })
        } ?: playerManager.stateMachine.onException(InvalidUrlSourceException())
    }

    fun prepareMcMediaSource(mediaSource: MediaSource.MyChannels) {
        // Nothing happens, and no error is reported, until the fetch state is Ready or while
        // production info is absent.
        if (mediaSource.fetchState is NetworkState.Ready) {
            mediaSource.extra
                ?.productionInfo
                ?.let { prepareFromProductionInfo(mediaSource, it) }
        }
    }

    fun prepareProductionMediaSource(mediaSource: MediaSource.Production) {
        mediaSource.productionInfo
            ?.let { prepareFromProductionInfo(mediaSource, it) }
            ?: playerManager.stateMachine.onException(InvalidSourceException())
    }

    fun prepareFromProductionInfo(source: MediaSource, productionInfo: ProductionInfo) {
        // No stream picked gives NoStreamsException; a picked stream whose URL will not parse
        // gives InvalidUrlSourceException.
        StreamPicker(productionInfo.streams)
            .pick()
            ?.also { stream ->
                stream.url.toUri()?.also { uri ->
                    exoMediaSourceFactory.buildMediaSource(uri, source.chunkless,
                        { prepareExoPlayerSource(it) },
                        { playerManager.stateMachine.onException(it) })
                } ?: playerManager.stateMachine.onException(InvalidUrlSourceException())
            } ?: playerManager.stateMachine.onException(NoStreamsException())
    }

    fun prepareExoPlayerSource(mediaSource: com.google.android.exoplayer2.source.MediaSource, playDirectly: Boolean = true) {
        // The flags are ExoPlayer's resetPosition and resetState: playback starts from the default
        // position without clearing the rest of the player state.
        exoPlayerEngine.prepare(mediaSource, true, false)
        if (playDirectly) play()
    }

    fun play() {
        exoPlayerEngine.playWhenReady = true
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
    }

    override fun retryInSafeMode() {
        super.retryInSafeMode()
        // Runs on the main thread; chunkless is cleared on the source itself, and since prepare
        // reassigns source, the setter also turns chunkless preparation off on the wrapper.
        GlobalScope.launch(Dispatchers.Main) {
            source?.also { s -> s.chunkless = false; prepare(s) }
        }
    }
}
