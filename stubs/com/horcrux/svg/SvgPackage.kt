// Stand-in for the native side of the npm package react-native-svg (React Native; no Maven artifact): its JavaScript half lives in the bundle, which is not in the tree, so it registers no modules or views.
package com.horcrux.svg

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class SvgPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
