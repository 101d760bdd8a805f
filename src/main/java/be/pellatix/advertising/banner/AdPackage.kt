package be.pellatix.advertising.banner

import be.pellatix.advertising.banner.interstitial.RNInterstitialModule
import be.pellatix.advertising.banner.outbrain.OutbrainImageLoader
import be.pellatix.advertising.banner.view.Ad
import be.pellatix.advertising.banner.view.AdViewManager

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * Optional image loader; it is handed to every Config instance, which stores it for the Outbrain
 * ads. The interstitial module ("RNInterstitialManager") is registered beside "RNConfig".
 */
class AdPackage(val imageLoader: OutbrainImageLoader? = null) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> =
        listOf<NativeModule>(Config(reactContext, imageLoader), RNInterstitialModule(reactContext)).toMutableList()

    /**
     * Registers the only view manager, so every ad view goes through AdViewManager.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<Ad, LayoutShadowNode>> =
        listOf(AdViewManager()).toMutableList()
}
