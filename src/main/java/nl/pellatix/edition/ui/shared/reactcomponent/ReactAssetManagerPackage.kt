package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers ReactAssetManager as this package's single native module and supplies no view
 * managers, so the package adds only the AssetManager bridge.
 */
class ReactAssetManagerPackage() : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule>
        = mutableListOf(ReactAssetManager(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>>
        = mutableListOf()
}
