/*
 * Adapts the preview player view for React Native. Any media source waits in pendingSource until a
 * non-empty player key is set, and is then installed, which attaches stateListener to
 * playerManager. Player callbacks are relayed to JavaScript through eventEmitter, tagged with the
 * view id, while state keeps a snapshot that the UI and ad callbacks patch in place. Errors go no
 * further than the listener.
 */
package com.pellatix.amalia.video.view

import android.content.Context

import com.facebook.react.bridge.ReactContext
import com.pellatix.amalia.rn.proxy.MCDPGEventEmitter
import com.pellatix.amalia.rn.proxy.MCDPGEventNames
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.model.AnalyticsEvent
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.state.AdState
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import com.pellatix.videoplayer.amalia.player.state.StateMachine
import com.pellatix.videoplayer.amalia.player.state.UIState
import com.pellatix.videoplayer.amalia.player.state.VideoFormat
import com.pellatix.videoplayer.amalia.view.preview.PreviewVideoView

open class MCDPGRNPreviewView(context: Context) : PreviewVideoView(context) {
  var uuid: String = ""
  /**
   * Time of the last emitted progress event, in milliseconds. It starts at 0, so the first
   * progress callback is not held back.
   */
  private var lastEvent: Long = 0L

  var pendingSource: MediaSource? = null
    set(value) {
      field = value

      // Assigning null from setPendingSource re-enters here, and that second check stops at the
      // null source.
      setPendingSource()
    }

  private val eventEmitter: MCDPGEventNames = MCDPGEventEmitter.create(getContext() as ReactContext)
  override var playerKey: String = ""
    set(value) {
    super.playerKey = value

    // Kept here so the getter returns it and a source that arrived earlier can now be applied.
    field = value

    setPendingSource()
  }

  fun setPendingSource() {
    // An empty key keeps the source waiting. Once the key arrives, the playerKey setter calls this
    // method again.
    if (pendingSource != null && playerKey.isNotEmpty()) {
      source = pendingSource
      pendingSource = null
    }
  }

  override var source: MediaSource?
    get() = super.source
    set(value) {
    super.source = value
    // Re-registering on every source change keeps the listener attached to whatever playerManager
    // now tracks.
    playerManager.removeStateListener(stateListener)
    playerManager.addStateListener(stateListener)
  }

  var state: ContentState = ContentState.Idle()

  val stateListener: StateMachine.StateListener =
    object : StateMachine.StateListener {
      override fun onProgressChanged(progress: Progress) {
        val currentTime = System.currentTimeMillis()
        // Example: with stateInterval 500 and lastEvent 1000, a callback at 1400 is dropped and
        // one at 1501 is emitted.
        if (lastEvent + MCDPGConfiguration.stateInterval < currentTime) {
          state.progress = progress
          eventEmitter.onProgress(id, progress)
          lastEvent = currentTime
        }
      }

      override fun onAdProgressChanged(progress: Progress) {
        val currentTime = System.currentTimeMillis()
        if (lastEvent + MCDPGConfiguration.stateInterval < currentTime) {
          // Content and ad progress share lastEvent, so an ad tick soon after a content tick is
          // also dropped.
          state.adState.progress = progress
          eventEmitter.onProgress(id, progress)
          lastEvent = currentTime
        }
      }

      override fun onStateChanged(state: ContentState) {
        this@MCDPGRNPreviewView.state = state
        eventEmitter.onStateChanged(id, this@MCDPGRNPreviewView.state)
      }

      override fun onUiStateChanged(uiState: UIState) {
        // Patches the current snapshot in place and resends all of it.
        this@MCDPGRNPreviewView.state.ui = uiState
        eventEmitter.onStateChanged(id, this@MCDPGRNPreviewView.state)
      }

      override fun onAdStateChanged(adState: AdState) {
        this@MCDPGRNPreviewView.state.adState = adState
        eventEmitter.onStateChanged(id, this@MCDPGRNPreviewView.state)
      }

      override fun onAnalyticsEvent(event: AnalyticsEvent) {
        eventEmitter.onAnalyticsEvent(id, event)
      }

      override fun onVideoFormatChanged(videoFormat: VideoFormat) {
        eventEmitter.onVideoFormatChanged(id, videoFormat)
      }

      override fun onError(amaliaException: AmaliaException) {
        // Errors are not forwarded to React Native
      }
    }
}
