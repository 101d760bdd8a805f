/*
 * Registers the advertisement configuration module with React Native. Each call to
 * createNativeModules builds one module bound to this package's cache, which defaults to the
 * shared instance, and the package supplies no view managers.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import nl.pellatix.edition.domain.advertisement.AdvertisementConfigurationCache

class AdvertisementConfigurationPackage(
    val adConfigCache: AdvertisementConfigurationCache = AdvertisementConfigurationCache.instance
) : ReactPackage {

    /**
     * A new module is built for each React context, but every one of them reads from the same
     * cache object held here.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext) =
        mutableListOf<NativeModule>(
            AdvertisementConfigurationModule(
                reactContext,
                adConfigCache
            )
        )

    override fun createViewManagers(reactContext: ReactApplicationContext) = mutableListOf<ViewManager<View, ReactShadowNode<*>>>()

}
