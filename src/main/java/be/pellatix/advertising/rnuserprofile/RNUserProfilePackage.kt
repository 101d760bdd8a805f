/*
 * Registers native code with React Native through ReactPackage. createNativeModules returns a new
 * list holding exactly one RNUserProfile bound to the given context. createViewManagers returns an
 * empty list, so the package adds no native views.
 */
package be.pellatix.advertising.rnuserprofile

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

@Suppress("DEPRECATION")
class RNUserProfilePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = arrayListOf()
        modules.add(be.pellatix.advertising.rnuserprofile.RNUserProfile(reactContext))
        return modules
    }

    /**
     * The empty list means no view managers are registered for this package.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<out View, out ReactShadowNode<*>>> {
        return arrayListOf()
    }
}
