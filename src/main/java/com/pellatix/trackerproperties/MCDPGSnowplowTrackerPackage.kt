/*
 * Registers MCDPGSnowplowTrackerModule with React Native so that its track method can be called
 * from JavaScript; the package adds no views.
 */
package com.pellatix.trackerproperties

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class MCDPGSnowplowTrackerPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // A new module instance is created for each React context passed in.
        return mutableListOf(MCDPGSnowplowTrackerModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }


}
