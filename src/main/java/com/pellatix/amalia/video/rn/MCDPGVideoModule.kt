/*
 * Native module "RNMCDPGVideoModule", which connects the player SDK to React Native and lets JS
 * control all players at once. On construction, the init block gives AmaliaSdk the context and a
 * current-activity provider. It also makes AmaliaRouter open fullscreen playback in
 * AmaliaRnFullscreenVideoActivity. Each @ReactMethod posts its work to a Handler on the main
 * looper, so PlayerManagerPool and AmaliaRouter are called on the UI thread rather than on the
 * thread that invokes the method.
 */
package com.pellatix.amalia.video.rn

import android.content.Intent
import android.os.Handler
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.pellatix.amalia.fulscreen.AmaliaRnFullscreenVideoActivity
import com.pellatix.amalia.rn.ext.showToast
import com.pellatix.videoplayer.amalia.core.AmaliaLifecycle
import com.pellatix.videoplayer.amalia.core.AmaliaRouter
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.exception.InvalidSourceException
import com.pellatix.videoplayer.amalia.mediasource.MediaSourceFactory
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.view.fullscreen.IAmaliaFullscreenActivity

class MCDPGVideoModule(val reactContext: ReactApplicationContext)
    : ReactContextBaseJavaModule(reactContext) {

  val MODULE_NAME = "RNMCDPGVideoModule"
  var mainThread: Handler = Handler(reactContext.mainLooper)

  init {
    AmaliaSdk.setRnContext(reactContext) {
      (AmaliaLifecycle.currentActivity.get() ?: reactContext.currentActivity)
    }

    AmaliaRouter.fullscreenIntentCreator = { context ->
      Intent(context, AmaliaRnFullscreenVideoActivity::class.java)
    }
  }

  override fun getName(): String {
    return MODULE_NAME
  }

  @ReactMethod
  fun stopAll() {
    mainThread.post {
      // The false flag is the only difference from stopAllIncludingPodcast, which passes true.
      PlayerManagerPool.stopAll(false)
    }
  }

  @ReactMethod
  fun pauseAll() {
    mainThread.post {
      PlayerManagerPool.pauseAll(false)
    }
  }

  @ReactMethod
  fun stopAllIncludingPodcast() {
    mainThread.post {
      PlayerManagerPool.stopAll(true)
    }
  }

  @ReactMethod
  fun startFullscreenVideo(playerKey: String, rnMap: ReadableMap?) {
    mainThread.post {
      // With no source, nothing starts; a toast is shown only if an activity exists.
      if (rnMap == null) {
        reactContext.currentActivity?.let {
          it.showToast("Attempt to start fullscreen; but mediasource is null")
        }
        return@post
      }
      try {
        val hashMap = rnMap.toHashMap()
        val mediaSource = MediaSourceFactory.fromHashMap(hashMap)

        // The startup mode marks the fullscreen session as opened from a playlist embed.
        AmaliaRouter.startFullscreen(
            playerKey, mediaSource, IAmaliaFullscreenActivity.STARTUP_MODE_FROM_PLAYLIST_EMBED)
      }
      catch (e: Exception) {
        // Any exception from parsing the map or from starting fullscreen is replaced by a new
        // InvalidSourceException. Its msg and errorCode are shown in the toast, and the caught
        // exception itself is not reported.
        val err: AmaliaException = InvalidSourceException()
        reactContext.currentActivity?.let {
          it.showToast(err.msg + " (" + err.errorCode + ")")
        }
      }
    }
  }
}
