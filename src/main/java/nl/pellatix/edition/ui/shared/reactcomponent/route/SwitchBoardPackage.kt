/*
 * Registers the routing native modules with React Native. Both share the given SwitchBoard and
 * AnalyticsDispatcher, and the package adds no view managers.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher

class SwitchBoardPackage(val switchBoard: SwitchBoard, val analyticsDispatcher: AnalyticsDispatcher) :
        ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return mutableListOf<NativeModule>().also {
            // This single RoutingModule is also handed to ArticleRoutingModule, so it must be
            // created first.
            val routeModule = RoutingModule(reactContext, analyticsDispatcher, switchBoard)
            it.add(routeModule)
            it.add(ArticleRoutingModule(reactContext, routeModule))
        }
    }

    /**
     * The package exposes no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = mutableListOf()
}
