/*
 * Registers the consent bridge with React Native: createNativeModules returns a new list holding
 * one RNPellatixConsentStringProviderModule built on the given context, and createViewManagers
 * returns an empty list, so no native views are added.
 */
package be.pellatix

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.ArrayList

class RNPellatixConsentStringProviderPackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return ArrayList()
    }

    override fun createNativeModules(
            reactContext: ReactApplicationContext
    ): List<NativeModule> {
        val list = ArrayList<NativeModule>()
        list.add(RNPellatixConsentStringProviderModule(reactContext))
        return list
    }
}
