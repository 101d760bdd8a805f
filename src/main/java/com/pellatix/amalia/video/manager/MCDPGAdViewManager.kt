/*
 * React Native view manager for the ad player view, registered as RNMCDPGAd. When the mediaSource
 * prop parses to an ad source, it is stored as the view's pending source. A null map, any other
 * source type or a parse failure is reported to the player's state machine as an
 * InvalidSourceException. Commands go to MCDPGPlayerManagerCommander after the base class sees
 * them, and dropping a view releases its player manager through PlayerManagerPool.
 */
package com.pellatix.amalia.video.manager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.pellatix.amalia.rn.proxy.MCDPGEventNames
import com.pellatix.amalia.video.view.MCDPGRNAdView
import com.pellatix.videoplayer.amalia.exception.InvalidSourceException
import com.pellatix.videoplayer.amalia.mediasource.MediaSourceFactory
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool

public class MCDPGAdViewManager(context: ReactApplicationContext) :
    MCDPGViewGroupManager<MCDPGRNAdView>(context) {
    override fun createViewInstance(themedReactContext: ThemedReactContext): MCDPGRNAdView {
        return MCDPGRNAdView(themedReactContext)
    }

    override fun onDropViewInstance(view: MCDPGRNAdView) {
        PlayerManagerPool.release(view.playerManager)
    }

    @ReactProp(name = "playerKey")
    fun setPlayerKey(videoView: MCDPGRNAdView, key: String) {
        videoView.playerKey = key
    }

    @ReactProp(name = "mediaSource")
    fun setMediaSource(videoView: MCDPGRNAdView, rnMap: ReadableMap?) {
        if (rnMap == null) {
            videoView.playerManager.stateMachine.onException(InvalidSourceException())
            return
        }
        // Parse errors are caught here and wrapped, with the original exception kept as parent, so
        // a bad map reaches the state machine rather than the prop setter's caller.
        try {
            when (val src = MediaSourceFactory.fromHashMap(rnMap.toHashMap())) {
                is MediaSource.Ad -> setAdMediaSource(videoView, src)
                else -> videoView.playerManager.stateMachine.onException(InvalidSourceException())
            }
        } catch (e: Exception) {
            videoView.playerManager.stateMachine.onException(InvalidSourceException().also {
                it.parent = e
            })
        }
    }

    fun setAdMediaSource(videoView: MCDPGRNAdView, src: MediaSource.Ad) {
        videoView.pendingSource = src
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? {
        // Exports every EventName from MCDPGEventNames, so JS can attach handlers such as
        // onProgress to this view.
        return MCDPGEventNames.create()
    }

    override fun receiveCommand(root: MCDPGRNAdView, commandId: String?, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        MCDPGPlayerManagerCommander.handleCommand(
            root,
            root.playerManager,
            commandId.orEmpty(),
            args
        )
    }

    override fun getName(): String {
        return "RNMCDPGAd"
    }
}
