/*
 * React Native view manager for the preview player view, registered as RNMCDPGPreview. Each new
 * view gets a random UUID string. The mediaSource prop is stored as the view's pending source only
 * for MyChannels, Url and Production sources. A null map or any other source type is reported to
 * the state machine as an InvalidSourceException. Commands go to MCDPGPlayerManagerCommander after
 * the base class sees them, and dropping a view releases its player manager through
 * PlayerManagerPool.
 */
package com.pellatix.amalia.video.manager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.pellatix.amalia.rn.proxy.MCDPGEventNames
import com.pellatix.amalia.video.view.MCDPGRNPreviewView
import com.pellatix.videoplayer.amalia.exception.InvalidSourceException
import com.pellatix.videoplayer.amalia.mediasource.MediaSourceFactory
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool

import java.util.UUID

public class MCDPGPreviewViewManager(context: ReactApplicationContext) :
    MCDPGViewGroupManager<MCDPGRNPreviewView>(context) {
    override fun createViewInstance(themedReactContext: ThemedReactContext): MCDPGRNPreviewView {
        val view = MCDPGRNPreviewView(themedReactContext)
        // Assigned once at creation, so each view instance carries its own random id.
        view.uuid = UUID.randomUUID().toString()
        return view
    }

    override fun onDropViewInstance(view: MCDPGRNPreviewView) {
        PlayerManagerPool.release(view.playerManager)
    }

    @ReactProp(name = "playerKey")
    fun setPlayerKey(videoView: MCDPGRNPreviewView, key: String) {
        videoView.playerKey = key
    }

    @ReactProp(name = "mediaSource")
    fun setMediaSource(videoView: MCDPGRNPreviewView, rnMap: ReadableMap?) {
        if (rnMap == null) {
            videoView.playerManager.stateMachine.onException(InvalidSourceException())
            return
        }
        // There is no try/catch here, so an exception from fromHashMap propagates out of the prop
        // setter instead of becoming an InvalidSourceException.
        when (val src = MediaSourceFactory.fromHashMap(rnMap.toHashMap())) {
            is MediaSource.MyChannels -> setMcMediaSource(videoView, src)
            is MediaSource.Url -> setUrlMediaSource(videoView, src)
            is MediaSource.Production -> setProductionMediaSource(videoView, src)
            else -> videoView.playerManager.stateMachine.onException(InvalidSourceException())
        }
    }

    /**
     * The three setters differ only in parameter type; each one overwrites pendingSource.
     */
    fun setMcMediaSource(videoView: MCDPGRNPreviewView, src: MediaSource.MyChannels) {
        videoView.pendingSource = src
    }

    fun setUrlMediaSource(videoView: MCDPGRNPreviewView, src: MediaSource.Url) {
        videoView.pendingSource = src
    }

    fun setProductionMediaSource(
        videoView: MCDPGRNPreviewView,
        src: MediaSource.Production
    ) {
        videoView.pendingSource = src
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? {
        return MCDPGEventNames.create()
    }

    override fun receiveCommand(root: MCDPGRNPreviewView, commandId: String?, args: ReadableArray?) {
        // The base receiveCommand runs first, and then the commander handles the same id. A null
        // id is passed on as empty, so it is tracked but matches no command.
        super.receiveCommand(root, commandId, args)
        MCDPGPlayerManagerCommander.handleCommand(
            root,
            root.playerManager,
            commandId.orEmpty(),
            args
        )
    }

    override fun getName(): String {
        return "RNMCDPGPreview"
    }
}
