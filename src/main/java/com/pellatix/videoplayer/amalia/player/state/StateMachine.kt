/*
 * StateMachine takes in ExoPlayer callbacks, ad SDK events, production and ad-tag fetch results
 * and UI changes, and passes each one to StateReducer or AdStateReducer. Ad and fetch events go to
 * TrackingReceiver first. Assigning state, progress, adProgress or videoFormat fires an observable
 * delegate that notifies every registered StateListener. Listeners added or removed while
 * updateState is iterating are queued and applied once the iteration ends. A background loop calls
 * stateReducer.onProgress every seekbarInterval, but only while the state is Ready and playing.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration
import com.pellatix.videoplayer.amalia.data.api.call.ResultWrapper
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.exception.InternalException
import com.pellatix.videoplayer.amalia.ext.log
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.ProductionInfo
import com.pellatix.videoplayer.amalia.model.productionInfo
import com.pellatix.videoplayer.amalia.player.PlayerManager
import com.pellatix.videoplayer.amalia.player.player.AmaliaPlayer
import com.pellatix.videoplayer.amalia.tracking.TrackingReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

//receives all the incoming events and updates the State
class StateMachine(
        internal var playerManager: PlayerManager
) {

  /**
   * Listeners are called in the order they were registered. Only updateState guards this list
   * against changes during iteration; the progress, format, error and analytics loops do not.
   */
  var listeners = ArrayList<StateListener>()
  val pendingAdditionalListeners = ArrayList<StateListener>()
  val pendingRemovalListeners = ArrayList<StateListener>()
  /**
   * This is the loop condition for progressionFlow. Setting it to false ends the running loop when
   * its current delay finishes.
   */
  var progressionFlowRunning = false
  val stateReducer = StateReducer(this)
  val adStateReducer = AdStateReducer(this)

  private var isUpdatingState = false //use this boolean to control adding and removing of StateMachine listener while currently iterating through all state listeners


  /**
   * This is a cold flow, so each collect starts its own loop. Each tick launches onProgress in a
   * new MainScope, so it runs on the main thread and not in the collecting coroutine. The interval
   * is read again on every tick, so a changed seekbarInterval applies from the next wait.
   */
  val progressionFlow: Flow<Progress> = flow {
    while (progressionFlowRunning) {
      MainScope().launch { stateReducer.onProgress() }
      val seekbarInterval = MCDPGConfiguration.seekbarInterval
      delay(seekbarInterval)
    }
  }


  /**
   * The observable delegate fires on every assignment, even when the new value equals the old one,
   * so each assignment notifies all listeners again.
   */
  var state: ContentState by Delegates.observable(ContentState.Idle(), { _, _, _ ->
    updateState()
  })


  /**
   * adState has no storage of its own; it always reads the ad state of the current content state.
   */
  val adState: AdState
    get() = state.adState


  /**
   * The new value is copied into state.progress before listeners get onProgressChanged. Because
   * only a property of state changes, updateState is not called and listeners get no
   * onStateChanged.
   */
  var progress by Delegates.observable<Progress>(
      Progress().apply { type = "Content" }, { _, _, progress ->
    state.progress = progress
    updateProgress()
  })


  /**
   * Same as progress, but the value is written into state.adState.progress and only
   * onAdProgressChanged is sent.
   */
  var adProgress by Delegates.observable<Progress>(
      Progress().apply { type = "Ad" }, { _, _, progress ->
    state.adState.progress = progress
    updateAdProgress()
  })


  var videoFormat by Delegates.observable<VideoFormat>(VideoFormat(), { _, _, _ ->
    updateVideoFormat()
  })


  /**
   * Every call is a safe call, so passing null registers nothing and changes nothing.
   */
  fun setAmaliaPlayer(value: AmaliaPlayer?) {
    value?.exoPlayerEngine?.addListener(contentEventListener)
    value?.exoPlayerEngine?.addListener(videoListener)
    value?.exoPlayerEngine?.addAnalyticsListener(trackingReceiver)
  }


  interface StateListener {
    fun onStateChanged(state: ContentState)
    fun onVideoFormatChanged(videoFormat: VideoFormat)
    fun onProgressChanged(progress: Progress)
    fun onAdProgressChanged(progress: Progress)
    fun onUiStateChanged(uiState: UIState)
    fun onAdStateChanged(adState: AdState)

    fun onAnalyticsEvent(event: AnalyticsEvent)
    fun onError(amaliaException: AmaliaException)
  }


  //sends the current state to all registered listeners
  private fun updateState() {

    // This runs outside the try block, so an exception thrown here is not caught and logged below.
    maybeStartProgressionFlow()

    try {
      // Remember when the player was last in use
      if (state is ContentState.Ready || state is ContentState.Buffering) {
        // timeLastUsed is refreshed on each assignment of a Ready or Buffering state, including
        // repeated ones.
        playerManager.timeLastUsed = System.currentTimeMillis()
      }

      isUpdatingState = true //set flag, which will send additional listeners that are added, to a pending list to the event when this current iteration is done.
      // Three separate passes are made, so every listener receives the full state before any
      // listener receives the ad state or the UI state.
      for (listener in listeners)
        listener.onStateChanged(state)

      for (listener in listeners)
        listener.onAdStateChanged(state.adState)

      for (listener in listeners)
        listener.onUiStateChanged(state.ui)

      // The flag is cleared first, so the add and remove calls below take the direct path and are
      // not queued again.
      isUpdatingState = false
      //add all pending listeners to be removed or added.
      for (stateListener in pendingRemovalListeners) removeStateListener(stateListener)
      // A listener queued during iteration already got onStateChanged when it was queued, and
      // addStateListener sends it onStateChanged again here. It therefore sees the state twice.
      for (stateListener in pendingAdditionalListeners) addStateListener(stateListener)
      pendingRemovalListeners.clear()
      pendingAdditionalListeners.clear()
    } catch (e: Exception) {
      e.printStackTrace()
      log("Something went wrong when updating the state")
    }

  }

  private fun updateVideoFormat() {
    for (listener in listeners)
      listener.onVideoFormatChanged(videoFormat)
  }

  private fun updateProgress() {
    for (listener in listeners)
      listener.onProgressChanged(progress)
  }

  private fun updateAdProgress() {
    for (listener in listeners)
      listener.onAdProgressChanged(adProgress)
  }

  //adds a listener to the array of listeners that get called when an event happens
  fun addStateListener(listener: StateListener) {
    // The current state is sent before the duplicate check, so registering an existing listener
    // again re-sends the state but does not add a second copy.
    listener.onStateChanged(state)
    if (!isUpdatingState) {
      if (!listeners.contains(listener))
        listeners.add(listener)
    } else
      pendingAdditionalListeners.add(listener)
  }


  /**
   * Removing a listener that was never registered does nothing.
   */
  fun removeStateListener(listener: StateListener) {
    if (!isUpdatingState) {
      if (listeners.contains(listener))
        listeners.remove(listener)
    } else {
      pendingRemovalListeners.add(listener)
    }
  }


  private var progressionJob: Job? = null

  /**
   * The lock on the instance serializes the flag check and job replacement across threads.
   */
  @Synchronized
  private fun maybeStartProgressionFlow() {
    // Examples: Ready with isPlaying true and the flag false starts a loop. Ready while paused
    // clears the flag. Buffering, Idle or any other state also clears it, and the running loop
    // then stops after its current delay.
    when (state) {
      is ContentState.Ready -> {
        if ((state as ContentState.Ready).isPlaying) {
          // The flag is checked and set under the lock, so repeated Ready-and-playing updates
          // reuse the running loop, and a loop that is still winding down is replaced.
          if (!progressionFlowRunning) {
            progressionFlowRunning = true
            // A previous loop may still be inside delay after its flag was cleared. Cancelling it
            // here keeps only one loop ticking.
            progressionJob?.cancel()
            // GlobalScope ties the loop to no lifecycle, so it ends only when the flag is cleared
            // or the job is cancelled.
            progressionJob = GlobalScope.launch {
              progressionFlow.collect()
            }
          }
        } else progressionFlowRunning = false
      }
      else -> progressionFlowRunning = false
    }
  }


  /**
   * The reducer handles the error before any listener receives onError.
   */
  fun onException(amaliaException: AmaliaException) {
    stateReducer.onAmaliaException(amaliaException)
    for (listener in listeners)
      listener.onError(amaliaException)
  }


  /**
   * Non-Amalia exceptions are wrapped in InternalException, so listeners' onError only ever
   * receives AmaliaException.
   */
  fun onException(exception: Exception) {
    log("Exception : $exception")
    if (exception is AmaliaException)
      onException(exception)
    else {
      onException(InternalException(exception))
    }
  }


  fun onAnalyticsEvent(event: AnalyticsEvent) {
    for (listener in listeners)
      listener.onAnalyticsEvent(event)
  }


  var contentEventListener: Player.Listener = object : Player.Listener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
      stateReducer.onContentStateChanged(playWhenReady, playbackState)
    }

    override fun onPlayerError(error: PlaybackException) {
      // A PlaybackException that is not an ExoPlaybackException reaches the reducer as null.
      stateReducer.onPlayerError(error as? ExoPlaybackException)
    }
  }


  var videoListener: Player.Listener = object : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
      stateReducer.onVideoSizeChanged(videoSize.width, videoSize.height)
    }
  }


  /**
   * The same receiver is also added as an ExoPlayer analytics listener in setAmaliaPlayer.
   */
  val trackingReceiver = TrackingReceiver(this) // Receive a copy of all the events: analytics & state


  /**
   * A null event still reaches the tracking receiver, but the ad reducer is skipped.
   */
  fun onAdEvent(adEvent: AdEvent?) {
    trackingReceiver.onAdEvent(adEvent)
    adEvent?.let { adStateReducer.onAdEvent(it) }
  }


  fun onAdErrorEvent(error: AdErrorEvent?) {
    trackingReceiver.onAdErrorEvent(error)
    error?.let { adStateReducer.onAdErrorEvent(it) }
  }


  fun onAdStopped() {
    trackingReceiver.onAdStopped()
    adStateReducer.onAdStopped()
  }


  fun onPrepareAd(request: AdsRequest?) {
    trackingReceiver.onPrepareAd(request)
    // The request only decides whether onPrepare runs; the request itself is not passed to the
    // reducer.
    request?.let { adStateReducer.onPrepare() }
  }


  fun onStartFetchProduction() {
    trackingReceiver.onStartFetchProduction()
    stateReducer.onStartFetchProduction()
  }


  /**
   * A Success result is also passed on as network production info (fromNetwork true). Any other
   * result stops after the reducer.
   */
  fun onFetchProductionResult(result: ResultWrapper<ProductionInfo>) {
    trackingReceiver.onFetchProductionResult(result)
    stateReducer.onFetchProductionResult(result)
    when (result) {
      is ResultWrapper.Success -> onProductionInfoAvailable(result.value, true, false)
      else -> return
    }
  }


  fun onProductionInfoAvailable(productionInfo: ProductionInfo, fromNetwork: Boolean, fromMediaSource: Boolean) {
    trackingReceiver.onProductionInfoAvailable(productionInfo, fromNetwork, fromMediaSource)
    stateReducer.onProductionInfoAvailable(productionInfo, fromNetwork, fromMediaSource)
  }


  fun onStartFetchAdTag() {
    trackingReceiver.onStartFetchAdTag()
    stateReducer.onStartFetchAdTag()
  }


  fun onFetchAdTagResult(result: ResultWrapper<Ad.Target>) {
    trackingReceiver.onFetchAdTagResult(result)
    stateReducer.onFetchAdTagResult(result)
  }


  fun onAdsLoaded(event: AdsManagerLoadedEvent?) {
    trackingReceiver.onAdsLoaded(event)
    event?.let { adStateReducer.onAdsLoaded(it) }
  }


  /**
   * The UI setters below each change one field through a lambda that updateUiState applies to the
   * UI state.
   */
  fun updateFullscreen(isFullscreen: Boolean) = stateReducer.updateUiState { it.isFullscreen = isFullscreen }


  fun updatePip(isPip: Boolean) = stateReducer.updateUiState { it.isPip = isPip }


  fun updateSkin(skin: String) = stateReducer.updateUiState { it.skinType = skin }


  fun updateLive(live: Boolean) = stateReducer.updateUiState { it.isLive = live }


  fun updateControlsVisible(isVisible: Boolean) = stateReducer.updateUiState { it.isControlsVisible = isVisible }


  /**
   * The source is handed to the reducer first. A Production source that carries its own info is
   * then reported with fromNetwork false and fromMediaSource true.
   */
  fun updateSource(playerKey: String, src: MediaSource?) {
    stateReducer.updateSource(playerKey, src)
    if (src is MediaSource.Production) {
      val productionInfo = src.productionInfo
      if (productionInfo != null) {
        onProductionInfoAvailable(productionInfo, false, true)
      }
    }
  }


  fun updateVolume(volume: Float) = stateReducer.updateVolume(volume)


  fun release() {
    stateReducer.release()
    setAmaliaPlayer(null)
    pendingAdditionalListeners.clear()
    pendingRemovalListeners.clear()
    // Clearing the flag stops the progression loop after its current delay.
    progressionFlowRunning = false
    listeners.clear()
  }
}
