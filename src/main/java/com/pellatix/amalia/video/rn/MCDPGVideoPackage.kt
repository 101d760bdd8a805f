/*
 * Registers this library with React Native: one native module, MCDPGVideoModule, and three view
 * managers for the video, preview and ad views, each built with the same application context.
 * Creating the module here runs its init block, which configures AmaliaSdk and AmaliaRouter. So
 * that setup depends on React Native calling createNativeModules for this package.
 */
package com.pellatix.amalia.video.rn

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.pellatix.amalia.video.manager.MCDPGAdViewManager
import com.pellatix.amalia.video.manager.MCDPGPreviewViewManager
import com.pellatix.amalia.video.manager.MCDPGVideoViewManager

class MCDPGVideoPackage : ReactPackage {

  override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
    val modules = mutableListOf<NativeModule>()
    modules.add(MCDPGVideoModule(reactContext))
    return modules
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<out View, out ReactShadowNode<*>>> {
    return arrayListOf(
        MCDPGVideoViewManager(reactContext),
        MCDPGPreviewViewManager(reactContext),
        MCDPGAdViewManager(reactContext)
    )
  }
}
