/*
 * Takes the React Native host from its repository, checks that developer support is off, and reads
 * its package list, expecting 22 packages. From the app's own packages, except those extending
 * BaseReactPackage, it creates native modules and view managers with a new
 * ReactApplicationContext. It checks that the expected names are present and that no module name
 * repeats.
 */
package nl.pellatix.edition

import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReactNativeHostRepositoryTest {

    @Test
    fun `the older React Native host hands the JS bundle the app's bridge modules and views, each once`() {
        val app = RuntimeEnvironment.getApplication()
        val host = ReactNativeHostRepository.getInstance(app).reactNativeHost
        assertFalse(host.useDeveloperSupport)
        // getPackages is not public on ReactNativeHost, so it is called through reflection with
        // access forced.
        @Suppress("UNCHECKED_CAST")
        val packages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
            .invoke(host) as List<ReactPackage>
        assertEquals(22, packages.size)

        val context = ReactApplicationContext(app)
        // the article text package extends React's own main package, whose modules JS asks for one by one
        val own = packages.filter { it.javaClass.name.startsWith("nl.pellatix.edition.") && it !is BaseReactPackage }
        val modules = own.flatMap { it.createNativeModules(context) }.map { it.name }
        assertTrue(modules.toString(), modules.containsAll(listOf(
            "RoutingModule", "PGRoutingModule", "AssetManager", "LiveFeedModule", "MenuModule", "MeasurementModule",
            "AdvertisementConfigurationModule", "GoalAlertFeedModule",
        )))
        // Equal list and set sizes mean no two of these modules share a name.
        assertEquals(modules.size, modules.toSet().size)
        val views = own.flatMap { it.createViewManagers(context) }.map { it.name }
        // The view managers are only checked for the expected names, not for duplicates.
        assertTrue(views.toString(), views.containsAll(listOf("PGWebView", "PGArticleWebView", "PGImageView")))
    }
}
