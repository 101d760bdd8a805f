/*
 * Plays IMA ads on a dedicated SimpleExoPlayer that renders into the ad TextureView from
 * AdVideoViewManager and reports to every registered VideoAdPlayerCallback. loadAd resets the
 * per-ad flags, attaches this listener and the texture, and prepares a progressive source from the
 * ad URL. playAd and pauseAd toggle playWhenReady and start or stop a progress timer. Player state
 * changes pass through onPlayerStateChanged into isReady, isBuffering and setPlaying, which turn
 * them into onPlay, onResume, onPause and onEnded for currentAd. Play and pause callbacks wait for
 * each ad's first STATE_READY.
 */
package com.pellatix.videoplayer.amalia.player.exo

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.TextureView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.view.video.AdVideoViewManager
import java.util.Timer
import java.util.TimerTask

class ExoAdPlayer(private val playerManager: PlayerManager) : VideoAdPlayer, Player.Listener {
    val context: Context
        get() = AmaliaSdk.context

    val analyticsListener: AnalyticsListener?
        get() = playerManager.stateMachine.trackingReceiver.adPlayerAnalytics

    // Complete list of callbacks
    var callbacks = ArrayList<VideoAdPlayer.VideoAdPlayerCallback>()
        private set

    val textureView : TextureView?
        get() = AdVideoViewManager.instance.adLayer


    val mediaSource: MediaSource?
        get() = playerManager.src

    private val exoAudioAttributes: AudioAttributes

    val exo: SimpleExoPlayer

    init {
        // Build the audio attributes used for audio focus handling.
        val builder = AudioAttributes.Builder()
        builder.setContentType(C.CONTENT_TYPE_MOVIE)
        builder.setUsage(C.USAGE_MEDIA)
        exoAudioAttributes = builder.build()

        exo = SimpleExoPlayer.Builder(context).build()
        // Audio focus is handled only when autoMute is explicitly false. A missing source or
        // missing options gives null == false, which is false, so focus is not handled.
        exo.setAudioAttributes(exoAudioAttributes, mediaSource?.playbackOptions?.autoMute == false)
        analyticsListener?.let { exo.addAnalyticsListener(it) }
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        currentAd = adMediaInfo
        startTracking()
        exo.playWhenReady = true
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        currentAd = adMediaInfo
        // Clearing these flags makes the next ad's first READY report onPlay rather than onResume.
        hasPlayed = false
        isReady = false
        isPlaying = false
        exo.addListener(this)
        exo.setVideoTextureView(textureView)

        adMediaInfo?.let { ad ->
            val dataSourceFactory = DefaultDataSourceFactory(
                context, Util.getUserAgent(context,
                    "mychannels-ima-ads")
            )
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(ad.url)))
            // resetPosition and resetState are both true, so each ad starts from zero on a fresh
            // timeline.
            exo.prepare(videoSource, true, true);
            exo.playWhenReady = true;
        }
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        currentAd = adMediaInfo
        // While the player is buffering with playWhenReady set, the progress timer keeps running
        // through this pause request.
        if (!isBuffering) {
            stopTracking()
        }

        exo.playWhenReady = false
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        stopTracking()
        exo.stop()
    }

    override fun release() {
        stopTracking()
        exo.release()
    }

    private var isPlaying = false

    fun setPlaying(value: Boolean) {
        // Fires only on a change, so repeated state events with the same playWhenReady report
        // once.
        if (value != isPlaying) {
            isPlaying = value
            if (value) onPlaying() else onPaused()
        }
    }

    private var timer: Timer? = null

    fun stopTracking() {
        timer?.cancel()
        timer = null
    }

    var hasPlayed = false

    fun startTracking() {
        // At most one timer exists; stopTracking nulls it so that a later call can create a new
        // one.
        if (timer != null)
            return

        timer = Timer()

        val handler = Handler(exo.applicationLooper)
        val timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer thread, so the work is posted to the player's
                // application looper, where exo and the callbacks are accessed.
                handler.post {
                    for (callback in callbacks) {
                        val ad = currentAd ?: continue
                        try {
                            callback.onAdProgress(ad, adProgress)
                        } catch (e: Exception) {
                            // A throwing callback cancels the timer, though the remaining
                            // callbacks in the same tick still run.
                            stopTracking()
                        }
                    }
                }
            }
        }

        // Ticks every 250 ms after a 250 ms delay; progress is reported on the player's
        // application thread.
        timer?.schedule(timerTask, 250, 250)
    }

    var currentAd : AdMediaInfo? = null
        private set

    var currentVolume: Float
        get() = exo.volume
        set(value) {
            // Audio focus handling follows audibility: a volume of 0 turns it off, and anything
            // above 0 turns it on.
            exo.setAudioAttributes(exoAudioAttributes, value > 0)
            exo.volume = value
        }

    override fun getVolume(): Int {
        // Scales 0..1 to 0..100 with truncation, so 0.5f gives 50.
        return (currentVolume * 100).toInt()
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callback?.let { callbacks.add(it) }
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callback?.let { callbacks.remove(it) }
    }

    private var isReady = false
    override fun getAdProgress(): VideoProgressUpdate {
        // IMA receives VIDEO_TIME_NOT_READY until the first STATE_READY. loadAd sets isReady
        // back to false.
        return if (!isReady) VideoProgressUpdate.VIDEO_TIME_NOT_READY else VideoProgressUpdate(
            exo.currentPosition,
            exo.duration
        )
    }

    fun onEnded() {
        for (callback in callbacks)
            currentAd?.let { callback.onEnded(it) }
    }

    private var isBuffering = false

    fun onPlaying() {
        // Play and pause events arriving before the first READY are not reported; the state at READY is.
        if (isReady) {
            for (callback in callbacks) {
                if (hasPlayed) {
                    currentAd?.let { callback.onResume(it) }
                } else {
                    currentAd?.let { callback.onPlay(it) }
                }
            }
            hasPlayed = true
        }
    }

    fun onPaused() {
        if (isReady) {
            for (callback in callbacks)
                currentAd?.let { callback.onPause(it) }
        }
    }

    fun updateTextureView(tv: TextureView) {
        // Rebinds the player to the current adLayer from AdVideoViewManager and asks that view to
        // lay out again.
        exo.setVideoTextureView(textureView)
        textureView?.requestLayout()
    }

    override fun onPlayerStateChanged(
        play_when_ready: Boolean,
        playbackState: Int
    ) {
        when (playbackState) {
            // Buffering counts only when playback is wanted. For example, a load with
            // playWhenReady true goes to BUFFERING (isBuffering true, no report), then READY
            // (isReady true, playWhenReady set again, setPlaying(true) gives onPlay).
            Player.STATE_BUFFERING -> isBuffering = play_when_ready
            Player.STATE_READY -> {
                isReady = true
                if (isBuffering) {
                    isBuffering = false
                    exo.playWhenReady = true
                }
            }
            Player.STATE_ENDED -> onEnded()
            Player.STATE_IDLE -> { }
        }
        if (isReady) setPlaying(play_when_ready)
    }

    override fun onPlayerError(error: PlaybackException) {
        for (callback in callbacks) {
            // Errors go to every callback for the current ad; nothing is sent when no ad has been
            // set.
            currentAd?.let { callback.onError(it) }
        }
    }
}
