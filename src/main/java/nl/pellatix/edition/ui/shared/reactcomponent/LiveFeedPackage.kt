/*
 * Registers LiveFeedModule with React Native and passes it the analytics dispatcher. Each React
 * context gets one new module instance, and the package adds no view managers.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher

class LiveFeedPackage(private val analyticsDispatcher: AnalyticsDispatcher) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) = ArrayList<NativeModule>(listOf(LiveFeedModule(reactContext, analyticsDispatcher)))

    override fun createViewManagers(reactContext: ReactApplicationContext) = ArrayList<ViewManager<*, *>>()
}
