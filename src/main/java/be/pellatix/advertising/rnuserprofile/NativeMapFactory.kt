/*
 * Produces an empty React Native WritableMap through Arguments.createMap.
 */
package be.pellatix.advertising.rnuserprofile

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

internal object NativeMapFactory {
    fun create(): WritableMap {
        return Arguments.createMap()
    }
}
