/*
 * Registers MeasurementModule with React Native. Each React context gets one new module instance,
 * and the package adds no view managers.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class MeasurementPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) = mutableListOf<NativeModule>(MeasurementModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext) = mutableListOf<ViewManager<View, ReactShadowNode<*>>>()
}
