package be.pellatix.advertising.banner

import be.pellatix.advertising.banner.outbrain.OutbrainImageLoader
import be.pellatix.advertising.banner.view.Ad
import be.pellatix.advertising.banner.view.AdViewManager

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * Optional image loader; it is handed to every Config instance, which stores it for the shared
 * AdManager.
 */
class AdPackage(val imageLoader: OutbrainImageLoader? = null) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> =
        listOf(Config(reactContext, imageLoader)).toMutableList()

    /**
     * Registers the only view manager, so every ad view goes through AdViewManager.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<Ad, LayoutShadowNode>> =
        listOf(AdViewManager()).toMutableList()
}
