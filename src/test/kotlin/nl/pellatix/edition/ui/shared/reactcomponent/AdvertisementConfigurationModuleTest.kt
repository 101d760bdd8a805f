/*
 * Checks the React Native module that lets JS read advertisement configuration from a shared
 * cache, by page type and slot name. The package must register exactly one module, under the name
 * JS looks up, and that module must hold the very cache the package was given. A second module,
 * built directly with a map-converting lambda, then answers promises for a known slot and an
 * unknown one.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import nl.pellatix.edition.domain.advertisement.AdvertisementConfigurationCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdvertisementConfigurationModuleTest {

    @Test
    fun `JS gets the cached config of a slot by page type, an unknown slot an empty map`() {
        val cache = AdvertisementConfigurationCache()
        // Two slots are stored under the detail page type, each with its own size.
        cache.storeAll(
            AdvertisementConfigurationCache.PageType.DETAIL,
            mapOf("top" to mapOf("size" to "300x250"), "bottom" to mapOf("size" to "320x50"))
        )
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // single() fails unless the package creates exactly one module.
        val registered = AdvertisementConfigurationPackage(cache).createNativeModules(context).single()
            as AdvertisementConfigurationModule
        assertEquals("AdvertisementConfigurationModule", registered.name)
        assertSame(cache, registered.adConfigCache)

        // The JS bridge's native maps need React Native's native library: a Java-only map stands in for them here.
        val module = AdvertisementConfigurationModule(context, cache) { map ->
            JavaOnlyMap().apply { map.forEach { (key, value) -> putString(key, value?.toString()) } }
        }
        // The page type arrives from JS as the text "detail" and finds the DETAIL entry, so the
        // bottom slot's size 320x50 comes back.
        val bottom = RecordingPromise().also { module.getConfigForSlot("detail", "bottom", it) }
        assertEquals("320x50", (bottom.resolved as ReadableMap).getString("size"))
        // Nothing is stored for "navigation", so the promise resolves with an empty map instead of
        // being rejected.
        val unknown = RecordingPromise().also { module.getConfigForSlot("navigation", "top", it) }
        assertFalse((unknown.resolved as ReadableMap).keySetIterator().hasNextKey())
    }
}
