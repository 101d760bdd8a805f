/*
 * Exposes track() to JavaScript through the React Native bridge and forwards the converted Bundle
 * to MCDPGSnowplowTrackerHandler.
 */
package com.pellatix.trackerproperties

import androidx.annotation.Keep
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class MCDPGSnowplowTrackerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun track(map: ReadableMap) {
        val bundle = Arguments.toBundle(map)
        // A null Bundle makes the call a no-op; exceptions from the handler, such as a missing
        // category, propagate out of this method.
        if (bundle != null) {
            MCDPGSnowplowTrackerHandler.track(bundle)
        }
    }

    @Keep
    companion object {
        var sIsDebug = false

        fun setDebug(isDebug: Boolean) {
            sIsDebug = isDebug
        }
    }

    override fun getName(): String {
        // JavaScript looks the module up by this name.
        return "RNMCDPGSnowplowTrackerModule"
    }
}
