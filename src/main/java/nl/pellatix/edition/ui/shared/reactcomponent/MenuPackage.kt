/*
 * Registers MenuModule with React Native and passes it the push category repository and the
 * analytics dispatcher it needs. Each React context gets one new module instance, and the package
 * adds no view managers.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.repositories.push.PushCategoryRepository

class MenuPackage(private val pushCategoryRepository: PushCategoryRepository, private val analyticsDispatcher: AnalyticsDispatcher) : ReactPackage {
    /**
     * Both dependencies are held by the package and shared with every module it creates.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext) = ArrayList<NativeModule>(listOf(MenuModule(reactContext, pushCategoryRepository, analyticsDispatcher)))

    override fun createViewManagers(reactContext: ReactApplicationContext) = ArrayList<ViewManager<*, *>>()
}
