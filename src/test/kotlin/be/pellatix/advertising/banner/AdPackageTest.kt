/*
 * Tests the React Native bridge of the ad library under Robolectric. It covers AdPackage's modules
 * and view manager, an Ad view loaded from React props, and Teads and Outbrain slots that depend
 * on keys set through the Config module. It also checks the Teads click listener. Calls to
 * JavaScript modules are captured by a proxy and recorded as name:code strings, so each test
 * asserts on event names and codes.
 */
package be.pellatix.advertising.banner

import androidx.activity.ComponentActivity
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.view.AdContainer
import be.pellatix.advertising.banner.outbrain.OutbrainImageLoader
import be.pellatix.advertising.banner.teads.DefaultTeadsListener
import be.pellatix.advertising.banner.view.Ad
import be.pellatix.advertising.banner.view.AdViewManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.gms.ads.doubleclick.PublisherAdView
import java.lang.reflect.Proxy
import nl.pellatix.edition.ui.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import tv.teads.sdk.android.InReadAdView

/** React Native's maps are native; here they are Java maps. */
@Implements(Arguments::class)
class ShadowArguments {
    companion object {
        @JvmStatic
        @Implementation
        fun createMap(): WritableMap = JavaOnlyMap()
    }
}

/**
 * The shadow is registered for this test class only.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(shadows = [ShadowArguments::class])
class AdPackageTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * onHostResume gives the React context the activity as its current activity.
     */
    private val react = ReactApplicationContext(activity).apply { onHostResume(activity) }
    private val events = mutableListOf<String>()

    /**
     * Every JS module that is requested comes back as a proxy; each call records args[1] as the
     * event name and the code field of the ReadableMap in args[2].
     */
    private fun themed() = object : ThemedReactContext(react, activity) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(jsInterface)) { _, _, args ->
                    events += "${args[1]}:${(args[2] as ReadableMap).getInt("code")}"; null
                } as T
        }

    @Test
    fun theRnAdViewLoadsItsPropertiesAndTellsJavascript() {
        val adPackage = AdPackage()
        // The order of the native modules matters, because the Teads and Outbrain test takes
        // first() as Config.
        assertEquals(listOf("RNConfig", "RNInterstitialManager"), adPackage.createNativeModules(react).map { it.name })
        val themed = themed()
        val manager = adPackage.createViewManagers(react).single() as AdViewManager
        val ad = Ad(themed, Config.adManager)
        // The sizes are given as doubles, the number type that maps from React Native carry.
        val dfp = mapOf("provider" to "dfp", "adUnitAndroid" to "/123/rn", "sizes" to listOf(mapOf("width" to 320.0, "height" to 50.0)))
        manager.setProperties(ad, JavaOnlyMap.of("config", dfp, "consents", emptyMap<String, Boolean>(), "consentString", "CO"))
        // The test waits for code 107 before it checks the full set of events.
        idleUntil { "onEvent:107" in events }
        // The events are compared as a set, so neither their order nor any repeats are checked.
        assertEquals(setOf("onEvent:106", "onEvent:100", "onEvent:107"), events.toSet())
        assertEquals("/123/rn", ((ad.getChildAt(0) as AdContainer).ad as PublisherAdView).adUnitId)

        // A config with no provider and an empty consent string fails with code 202 at once, so no
        // waiting is needed before the assertion.
        manager.setProperties(ad, JavaOnlyMap.of("config", mapOf("adUnitAndroid" to "/123/rn"), "consents", emptyMap<String, Boolean>(), "consentString", ""))
        assertEquals("onFailure:202", events.last())
    }

    @Test
    fun teadsAndOutbrainSlotsReachTheirSdkOnceReactGaveTheirKeys() {
        // The image loader does nothing, because no image is loaded in this test.
        val config = AdPackage(object : OutbrainImageLoader {
            override fun loadImage(url: String, imageLoaded: (android.graphics.drawable.Drawable) -> Unit) = Unit
        }).createNativeModules(react).first() as Config
        val ad = Ad(themed(), Config.adManager)
        // Clears earlier events, loads the slot and waits for the given failure code; if that code
        // never comes, the assertion message lists every recorded event.
        fun load(slot: Map<String, Any>, code: String) {
            events.clear()
            ad.load(mapOf("config" to slot, "consents" to emptyMap<String, Boolean>(), "consentString" to ""))
            idleUntil { "onFailure:$code" in events }
            assertTrue(events.toString(), "onFailure:$code" in events)
        }
        val teads = mapOf("provider" to "teads", "contentUrl" to "https://example.org/a")
        // Before any placement id is set, a Teads slot fails with 205.
        load(teads, "205")

        // The placement id reaches the SDK: none is no slot, a real one asks for an ad (the stand-in has none)
        config.setTeadsPlacementId(0)
        load(teads, "209")
        config.setTeadsPlacementId(84242)
        load(teads, "200")

        val outbrain = mapOf("provider" to "outbrain", "contentUrl" to "https://example.org/a", "widgetTypeAndroid" to "AR_1")
        load(outbrain, "205")
        // Once a partner key is set, Outbrain reaches 200, and an empty widget type then gives
        // 202.
        config.setOutbrainPartnerKey("PARTNER")
        load(outbrain, "200")
        load(outbrain + ("widgetTypeAndroid" to ""), "202")
    }

    @Test
    fun aTapOnATeadsAdIsToldAsAClick() {
        val told = mutableListOf<AdResponse>()
        DefaultTeadsListener({ told += it }, InReadAdView(activity)).onAdClicked()
        assertEquals(listOf(AdResponse.Event.AdClicked), told)
    }
}
