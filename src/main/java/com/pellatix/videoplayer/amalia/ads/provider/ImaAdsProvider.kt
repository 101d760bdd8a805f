/*
 * Drives ads through the IMA SDK for a PlayerManager. Construction creates the ExoAdPlayer, the ad
 * display container over the shared overlay, and an ads loader carrying the error and loaded
 * listeners. prepare() turns adTag into a request; the loaded listener takes the resulting manager
 * and hooks the event listeners onto it, and LOADED starts it. Each event, error and load is
 * reported to the state machine first, while content pause and resume reach the main thread
 * through the throttled postToMain. release nulls the loader, manager, container and ad player,
 * after which prepare requests nothing and the playback controls do nothing.
 */
package com.pellatix.videoplayer.amalia.ads.provider

import android.os.Handler
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration
import com.pellatix.videoplayer.amalia.ext.forceLayoutChildren
import com.pellatix.videoplayer.amalia.ext.log
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.exo.ExoAdPlayer
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.view.renderer.AdVideoLayer
import com.pellatix.videoplayer.amalia.view.video.AdVideoViewManager

class ImaAdsProvider(val playerManager: PlayerManager) : IAdsProvider,
  VideoAdPlayer.VideoAdPlayerCallback {

  private val sdkFactory = ImaSdkFactory.getInstance()
  /**
   * Runs during construction and reads sdkFactory, so it must stay declared below sdkFactory.
   */
  private val sdkSettings = createSdkSettings()
  private var adDisplayContainer: AdDisplayContainer? = null
  private var adsLoader: AdsLoader? = null
  private var adsManager: AdsManager? = null
  /**
   * Must be set before prepare(); while it is null, prepare() builds no request.
   */
  var adTag: Ad? = null
  /**
   * Set only by release: true when the player manager started the release, and then
   * CONTENT_RESUME_REQUESTED does not restart content.
   */
  private var isReleasing = false

  private val adListener = AdEvent.AdEventListener { adEvent ->
    playerManager.stateMachine.onAdEvent(adEvent)
    when (adEvent.type) {
      AdEvent.AdEventType.LOADED -> {
        logEvent("AdEventType.LOADED")
        // adsManager was assigned by adLoadedListener, which must have run before the manager can
        // emit LOADED.
        adsManager?.start()
        layoutOverlay()
      }
      AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
        logEvent("AdEventType.PAUSE_REQUESTED")
        // Pausing content goes through postToMain, so it runs on the main looper and may be
        // delayed by up to 200 ms by the throttle.
        postToMain { playerManager.pauseContent() }
      }
      AdEvent.AdEventType.STARTED -> {
        logEvent("AdEventType.STARTED")
        layoutOverlay()
      }
      AdEvent.AdEventType.AD_PROGRESS -> logEvent("AdEventType.ADPROGRESS")
      AdEvent.AdEventType.RESUMED -> {
        logEvent("AdEventType.RESUMED")
        layoutOverlay()
      }
      AdEvent.AdEventType.PAUSED -> logEvent("AdEventType.PAUSED")
      AdEvent.AdEventType.COMPLETED -> logEvent("AdEventType.COMPLETED")
      AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
        if (!isReleasing) postToMain { playerManager.playContent() }
        logEvent("AdEventType.CONTENT_RESUME_REQUESTED")
      }
      AdEvent.AdEventType.CLICKED -> logEvent("AdEventType.CLICKED")
      AdEvent.AdEventType.SKIPPED -> logEvent("AdEventType.SKIPPED")
      AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
        logEvent("AdEventType.ALL_ADS_COMPLETED")
        // Passing false clears isReleasing, so this self-release is told apart from one the player
        // manager starts.
        release(false)
      }
      AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> log("Ad break fetch error")
      else -> {}
    }
  }

  private val adErrorListener = AdErrorEvent.AdErrorListener { error ->
    playerManager.stateMachine.onAdErrorEvent(error)
    // Any ad error hands playback back to the content, whether it comes from the loader or the
    // manager.
    postToMain { playerManager.playContent() }
  }

  private val adLoadedListener = AdsLoader.AdsLoadedListener { adsManagerLoadedEvent ->
    playerManager.stateMachine.onAdsLoaded(adsManagerLoadedEvent)
    // Each load replaces the manager and registers both listeners again on the new one; the
    // rendering settings use the factory defaults.
    adsManager = adsManagerLoadedEvent.adsManager
    adsManager?.addAdErrorListener(adErrorListener)
    adsManager?.addAdEventListener(adListener)
    adsManager?.let {
      val adsRenderingSettings = sdkFactory.createAdsRenderingSettings()
      it.init(adsRenderingSettings)
    }
  }

  // Created eagerly, after the listeners it registers on the ads loader
  private var adPlayer: ExoAdPlayer? = with(ExoAdPlayer(playerManager)) {
    addCallback(this@ImaAdsProvider)
    createAdDisplayContainer(this)
    this
  }

  private val mainHandler: Handler = Handler(AmaliaSdk.context.mainLooper)

  /**
   * Both values come from the ad player's exo instance, and they fall back to 0 once release has
   * nulled adPlayer.
   */
  override val position get() = adPlayer?.exo?.contentPosition ?: 0L

  override val length get() = adPlayer?.exo?.contentDuration ?: 0L

  fun createSdkSettings() = sdkFactory.createImaSdkSettings().apply {
    language = MCDPGConfiguration.locale
    maxRedirects = 8
  }

  fun createAdDisplayContainer(adPlayer: ExoAdPlayer) {
    // The loader is created from this container, so the friendly obstructions registered here
    // apply to every request it makes.
    adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(AdVideoViewManager.adOverlayContainer, adPlayer).apply {
      AdVideoViewManager.adControls.provideFriendlyObstructions()?.forEach {
        registerFriendlyObstruction(it)
      }
      adsLoader = sdkFactory.createAdsLoader(AmaliaSdk.context, sdkSettings, this).apply {
        addAdErrorListener(adErrorListener)
        addAdsLoadedListener(adLoadedListener)
      }
    }
  }

  fun createRequest(ad: Ad): AdsRequest =
    sdkFactory.createAdsRequest().apply {
      when (ad) {
        is Ad.Target -> setAdTagUrl(ad.url)
        is Ad.RnAdTag -> setAdTagUrl(ad.url)
      }
      // While content is Idle or Fetching, IMA gets VIDEO_TIME_NOT_READY; in any other state it
      // gets the position and duration from the state's progress.
      setContentProgressProvider(ContentProgressProvider {
        val contentState = playerManager.stateMachine.state
        when (contentState) {
          is ContentState.Idle,
          is ContentState.Fetching -> VideoProgressUpdate.VIDEO_TIME_NOT_READY
          else ->
            VideoProgressUpdate(contentState.progress.position, contentState.progress.duration)
        }
      })
    }

  fun prepare() {
    adTag?.let {
      val request = createRequest(it)
      // The state machine is told about the request before it is sent; after release adsLoader is
      // null and nothing is sent.
      playerManager.stateMachine.onPrepareAd(request)
      adsLoader?.requestAds(request)
    }
  }

  fun layoutOverlay() {
    // In a native context the overlay children are not force-laid-out.
    if (!AmaliaSdk.isNativeContext) {
      adDisplayContainer?.adContainer?.forceLayoutChildren()
    }
  }

  // IAdsProvider
  override fun play() {
    // Pausing and resuming go through the manager, so they do nothing before ads have loaded or
    // after release.
    adsManager?.resume()
  }

  override fun release(fromPlayerManager: Boolean) {
    // Teardown runs in this order: ad player, manager, loader listeners and loader, container,
    // then this callback. Each field is nulled so that later calls become no-ops.
    isReleasing = fromPlayerManager
    adPlayer?.release()
    adsManager?.destroy()
    adsManager = null
    adsLoader?.removeAdErrorListener(adErrorListener)
    adsLoader?.removeAdsLoadedListener(adLoadedListener)
    adsLoader?.release()
    adsLoader = null
    adDisplayContainer?.destroy()
    adDisplayContainer = null
    adPlayer?.removeCallback(this)
    adPlayer = null
  }

  override fun pause() {
    adsManager?.pause()
  }

  override fun setVolume(volume: Float) {
    // The volume is applied to the ad player only, and the call does nothing once it has been
    // released.
    adPlayer?.currentVolume = volume
  }

  override fun setAdLayer(adLayer: AdVideoLayer) {
    adPlayer?.updateTextureView(adLayer)
  }

  // IAdsProvider/
  private var lastPost: Long = 0L
  fun postToMain(runnable: () -> (Unit)) {
    // Posts are throttled to one immediate post per 200 ms. For example, after an immediate post
    // at t=1000, a call at t=1100 runs at about t=1300. Delayed posts also update lastPost, so a
    // call at t=1250 is delayed too and runs after the earlier one.
    if (System.currentTimeMillis() - 200 > lastPost) {
      mainHandler.post { runnable() }
    } else mainHandler.postDelayed({ runnable() }, 200L)
    lastPost = System.currentTimeMillis()
  }

  fun logEvent(event: String, exception: Exception? = null) {
  }

  // VideoAdPlayerCallback
  override fun onAdProgress(adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate) {
  }

  override fun onPause(adMediaInfo: AdMediaInfo) {
  }

  override fun onLoaded(adMediaInfo: AdMediaInfo) {
  }

  override fun onPlay(adMediaInfo: AdMediaInfo) {
  }

  override fun onVolumeChanged(adMediaInfo: AdMediaInfo, i: Int) {
  }

  override fun onResume(adMediaInfo: AdMediaInfo) {
  }

  override fun onContentComplete() {
  }

  override fun onBuffering(adMediaInfo: AdMediaInfo) {
  }

  override fun onError(adMediaInfo: AdMediaInfo) {
  }

  override fun onEnded(adMediaInfo: AdMediaInfo) {
  }
  //VideoAdPlayerCallback/
}
