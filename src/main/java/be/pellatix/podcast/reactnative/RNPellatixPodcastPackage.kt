/*
 * Registers PodcastPlayerModule with React Native as the package's only native module and provides
 * no view managers.
 */
package be.pellatix.podcast.reactnative

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList

class RNPellatixPodcastPackage : ReactPackage {
    public override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // A new module instance is built for each call, bound to the given context.
        val list = ArrayList<NativeModule>()
        list.add(PodcastPlayerModule(reactContext))
        return list
    }

    public override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>>
            = emptyList()
}
