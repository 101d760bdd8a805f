/*
 * Joins IMA's loader and ads manager, a VideoAdPlayer adapter that drives one ExoPlayer, and the
 * shared VideoState. requestAds gives IMA a display container made from this view and the adapter.
 * IMA then calls loadAd, playAd, pauseAd and stopAd, and the player listener and a 250 ms progress
 * poll report back through the callbacks IMA registered. onAdEvent turns IMA's events into
 * VideoState flags and listener events. play, pause and onDisappear go through the ads manager,
 * which is null until ads have loaded, so earlier calls do nothing. onDestroy releases it all.
 */
package be.pellatix.advertising.video.ima

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * Plays a native ad's video through IMA: the VAST tag (a url or the VAST XML itself) is requested,
 * and the ad media plays in an ExoPlayer in this view. Playback follows the screen (onAppear,
 * onDisappear) and the lifecycle, and is reported to the ad's listener and to the video state.
 */
@SuppressLint("ViewConstructor")
class ImaManager private constructor(
    context: Context,
    private val adResponseListener: AdResponseListener,
    private val videoState: VideoState,
    private val adTag: String?,
    private val autoplay: Boolean,
    muted: Boolean,
    lifecycle: Lifecycle,
) : FrameLayout(context), DefaultLifecycleObserver {
    private val player: ExoPlayer = ExoPlayer.Builder(context).build()
    /**
     * These are the callbacks IMA registers through addCallback. Every player event and progress
     * update is sent to each of them.
     */
    private val callbacks = mutableListOf<VideoAdPlayer.VideoAdPlayerCallback>()
    /**
     * This is set by loadAd. While it is null, player events are not reported, because IMA has not
     * loaded any media yet.
     */
    private var mediaInfo: AdMediaInfo? = null
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null
    /**
     * This is true when onDisappear paused a running video. The PAUSED event then sets paused, and
     * this flag lets onAppear resume the video anyway.
     */
    private var autoPaused = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This runnable reposts itself every 250 ms until pauseAd, stopAd or onDestroy removes it. For
     * example, a duration of 15000 ms at a position of 3400 ms gives 11600 / 1000, which truncates
     * to 11 remaining seconds. Updates with no known duration leave the countdown untouched.
     */
    private val progress: Runnable = object : Runnable {
        override fun run() {
            val update = videoAdPlayer.adProgress
            mediaInfo?.let { info -> callbacks.forEach { it.onAdProgress(info, update) } }
            if (update.durationMs > 0) videoState.remainingSeconds.intValue = ((update.durationMs - update.currentTimeMs) / 1000).toInt()
            handler.postDelayed(this, 250)
        }
    }

    private val videoAdPlayer: VideoAdPlayer = object : VideoAdPlayer {
        // This only prepares the media. Playback waits for IMA's playAd.
        override fun loadAd(info: AdMediaInfo, podInfo: AdPodInfo) {
            mediaInfo = info
            player.setMediaItem(MediaItem.fromUri(info.url))
            player.prepare()
        }

        override fun playAd(info: AdMediaInfo) {
            player.play()
            handler.post(progress)
        }

        override fun pauseAd(info: AdMediaInfo) {
            player.pause()
            handler.removeCallbacks(progress)
        }

        override fun stopAd(info: AdMediaInfo) {
            player.stop()
            handler.removeCallbacks(progress)
        }

        // This does nothing, because the player lives as long as this view and is released in
        // onDestroy.
        override fun release() = Unit
        override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) { callbacks += callback }
        override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) { callbacks -= callback }
        // A non-positive duration means the media is not ready yet, so IMA is told there is no
        // time.
        override fun getAdProgress(): VideoProgressUpdate =
            if (player.duration <= 0) VideoProgressUpdate.VIDEO_TIME_NOT_READY else VideoProgressUpdate(player.currentPosition, player.duration)
        // The player volume of 0f to 1f is scaled to 0 to 100, so muted gives 0 and unmuted gives
        // 100.
        override fun getVolume(): Int = (player.volume * 100).toInt()
    }

    init {
        // The controller is hidden, so all control comes through VideoState and this class.
        addView(PlayerView(context).apply { useController = false; this.player = this@ImaManager.player })
        player.volume = if (muted) 0f else 1f
        videoState.muted.value = muted
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                val info = mediaInfo ?: return
                // READY tells IMA the media has loaded. ENDED tells IMA the ad has ended.
                if (state == Player.STATE_READY) callbacks.forEach { it.onLoaded(info) }
                if (state == Player.STATE_ENDED) callbacks.forEach { it.onEnded(info) }
            }

            override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
                mediaInfo?.let { info -> callbacks.forEach { it.onError(info) } }
            }
        })
        // Registering here makes onPause and onDestroy below follow the host lifecycle.
        lifecycle.addObserver(this)
    }

    /**
     * Asks IMA for the ad; without a tag the video fails on the next main-thread turn: this runs while the ad
     * composes, and a failure takes the ad's views down.
     */
    fun requestAds() {
        if (adTag.isNullOrBlank()) {
            handler.post { fail("No VAST tag") }
            return
        }
        val factory = ImaSdkFactory.getInstance()
        val settings = factory.createImaSdkSettings()
        val container = ImaSdkFactory.createAdDisplayContainer(this, videoAdPlayer)
        adsLoader = factory.createAdsLoader(context, settings, container).apply {
            addAdErrorListener { fail(it.error.message) }
            // The manager is stored only after init, so play and pause stay no-ops until this
            // point.
            addAdsLoadedListener { loaded ->
                val manager: AdsManager = loaded.adsManager ?: return@addAdsLoadedListener
                manager.addAdErrorListener { fail(it.error.message) }
                manager.addAdEventListener(::onAdEvent)
                manager.init()
                adsManager = manager
            }
            requestAds(factory.createAdsRequest().apply {
                // A tag whose first non-blank character is "<" is sent as an inline VAST response.
                // For example, " <VAST…" is sent that way, while anything else is used as the tag
                // URL.
                if (adTag.trimStart().startsWith("<")) setAdsResponse(adTag) else setAdTagUrl(adTag)
                setAdWillAutoPlay(autoplay)
                // This is the muted value that init and setMuted keep in VideoState.
                setAdWillPlayMuted(videoState.muted.value)
            })
        }
    }

    private fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.LOADED -> {
                videoState.inAd.value = true
                adResponseListener.onAdResponse(AdResponse.Event.Playback.Loaded)
                // The ad starts on its own only when autoplay is set and the view is on screen.
                // Otherwise it waits for play or onAppear.
                if (autoplay && videoState.onscreen.value) adsManager?.start()
            }
            AdEvent.AdEventType.STARTED -> adResponseListener.onAdResponse(AdResponse.Event.Playback.Started)
            AdEvent.AdEventType.PAUSED -> { videoState.paused.value = true; adResponseListener.onAdResponse(AdResponse.Event.Playback.Paused) }
            AdEvent.AdEventType.RESUMED -> { videoState.paused.value = false; adResponseListener.onAdResponse(AdResponse.Event.Playback.Resumed) }
            AdEvent.AdEventType.FIRST_QUARTILE -> adResponseListener.onAdResponse(AdResponse.Event.Playback.FirstQuartile)
            AdEvent.AdEventType.MIDPOINT -> adResponseListener.onAdResponse(AdResponse.Event.Playback.MidPoint)
            AdEvent.AdEventType.THIRD_QUARTILE -> adResponseListener.onAdResponse(AdResponse.Event.Playback.ThirdQuartile)
            // Setting ended makes play return early from then on.
            AdEvent.AdEventType.COMPLETED -> { videoState.ended.value = true; adResponseListener.onAdResponse(AdResponse.Event.Playback.Complete) }
            AdEvent.AdEventType.CLICKED -> adResponseListener.onAdResponse(AdResponse.Event.AdClicked)
            else -> Unit
        }
    }

    private fun fail(message: String?) {
        videoState.error.value = true
        // The message may be null.
        adResponseListener.onAdResponse(AdResponse.Failure.VastError(message))
    }

    fun setMuted(muted: Boolean) {
        player.volume = if (muted) 0f else 1f
        videoState.muted.value = muted
        // IMA hears of the new volume only once media has been loaded.
        mediaInfo?.let { info -> callbacks.forEach { it.onVolumeChanged(info, videoAdPlayer.volume) } }
        adResponseListener.onAdResponse(if (muted) AdResponse.Event.Playback.Muted else AdResponse.Event.Playback.Unmuted)
    }

    fun play() {
        if (videoState.ended.value) return
        // A player that is idle or has no loaded ad needs start. Anything else is paused, so it
        // resumes.
        if (player.playbackState == Player.STATE_IDLE || mediaInfo == null) adsManager?.start() else adsManager?.resume()
    }

    fun pause() {
        adsManager?.pause()
    }

    /** On screen: an autoplaying ad starts or goes on. */
    fun onAppear() {
        // A video the user paused stays paused. Example: a playing ad is scrolled away, so
        // autoPaused becomes true; when it is back on screen, play runs again.
        if (autoplay && (!videoState.paused.value || autoPaused)) {
            autoPaused = false
            play()
        }
    }

    fun onDisappear() {
        // This records that the video was running, so onAppear can resume it.
        if (!videoState.paused.value) autoPaused = true
        adsManager?.pause()
    }

    override fun onPause(owner: LifecycleOwner) = onDisappear()

    /**
     * The order is: stop observing, stop polling, destroy the manager, release the loader, then
     * release the player.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        handler.removeCallbacks(progress)
        adsManager?.destroy()
        adsLoader?.release()
        player.release()
    }

    companion object {
        fun create(
            context: Context,
            adResponseListener: AdResponseListener,
            videoState: VideoState,
            adTag: String?,
            autoplay: Boolean,
            muted: Boolean,
            lifecycle: Lifecycle,
        ) = ImaManager(context, adResponseListener, videoState, adTag, autoplay, muted, lifecycle)
    }
}
