package nl.pellatix.edition.ui.shared.reactcomponent

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * Exposes GoalAlertFeedModule to React Native, with its default delegate. The view manager list is always empty.
 */
class GoalAlertFeedPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) = mutableListOf<NativeModule>(GoalAlertFeedModuleImpl(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext) = mutableListOf<ViewManager<View, ReactShadowNode<*>>>()
}
