/*
 * Exposes the native video view to React Native as "RNMCDPGVideo" and turns JS props into pending
 * state on the view rather than applying them at once. The mediaSource prop map is parsed into a
 * MediaSource and stored as the view's pending source. A missing or unrecognised source is instead
 * reported to the view's player state machine as an InvalidSourceException. Commands are first
 * passed to the base class, then to MCDPGPlayerManagerCommander along with the view's player
 * manager.
 */
package com.pellatix.amalia.video.manager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.pellatix.amalia.rn.proxy.MCDPGEventNames
import com.pellatix.amalia.video.view.MCDPGRNVideoView
import com.pellatix.videoplayer.amalia.exception.InvalidSourceException
import com.pellatix.videoplayer.amalia.mediasource.MediaSourceFactory
import com.pellatix.videoplayer.amalia.model.MediaSource

class MCDPGVideoViewManager(context: ReactApplicationContext)
  : MCDPGViewGroupManager<MCDPGRNVideoView>(context) {

  override fun getName(): String {
    return "RNMCDPGVideo"
  }

  override fun createViewInstance(themedReactContext: ThemedReactContext): MCDPGRNVideoView {
    return MCDPGRNVideoView(themedReactContext)
  }

  /**
   * Lets the view release what it holds when React Native removes it.
   */
  override fun onDropViewInstance(view: MCDPGRNVideoView) {
    view.onDropInstance()
  }

  @ReactProp(name = "playerKey")
  fun setPlayerKey(videoView: MCDPGRNVideoView, key: String) {
    // Stored as pending; the view decides when to apply it.
    videoView.pendingPlayerKey = key.toString()
  }

  @ReactProp(name = "mediaSource")
  fun setMediaSource(videoView: MCDPGRNVideoView, rnMap: ReadableMap?) {
    // A null map does not clear the current pending source; it raises InvalidSourceException on
    // the view's state machine and returns.
    if(rnMap == null) {
      videoView.playerManager.stateMachine.onException(InvalidSourceException())
      return
    }
    val hashMap = rnMap.toHashMap()
    val mediaSource = MediaSourceFactory.fromHashMap(hashMap)
    // All three recognised source kinds end up stored the same way, through the setters below; any
    // other factory result is reported as an invalid source.
    if(mediaSource is MediaSource.MyChannels) {
      setMcMediaSource(videoView, mediaSource)
    } else if(mediaSource is MediaSource.Url) {
      setUrlMediaSource(videoView, mediaSource)
    } else if(mediaSource is MediaSource.Production) {
      setProductionMediaSource(videoView, mediaSource)
    } else {
      videoView.playerManager.stateMachine.onException(InvalidSourceException())
    }
  }

  fun setMcMediaSource(videoView: MCDPGRNVideoView, src: MediaSource.MyChannels) {
    videoView.pendingSource = src
  }

  fun setUrlMediaSource(videoView: MCDPGRNVideoView, src: MediaSource.Url) {
    videoView.pendingSource = src
  }

  fun setProductionMediaSource(videoView: MCDPGRNVideoView, src: MediaSource.Production) {
    videoView.pendingSource = src
  }

  /**
   * Supplies the direct event names that JS callbacks can subscribe to, as built by
   * MCDPGEventNames.
   */
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    return MCDPGEventNames.create().toMutableMap()
  }

  override fun receiveCommand(root: MCDPGRNVideoView, commandId: String?, args: ReadableArray?) {
    super.receiveCommand(root, commandId, args)
    // A null commandId is passed as an empty string, so the commander always gets a non-null id.
    MCDPGPlayerManagerCommander.handleCommand(root, root.playerManager, commandId?:"", args)
  }
}
