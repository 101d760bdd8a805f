/*
 * Drives AdManager end to end under Robolectric with slot configurations written as JSON. The
 * cases cover a DFP banner, a disabled slot, a Xandr banner and its brand-safety size, a
 * technology that is turned off and a memory threshold. Each case checks the AdResponse values the
 * callback received and how the AdContainer shows itself. ConfigProvider.config is global state
 * that one test replaces, so it is saved when the test class is constructed and restored after
 * each test.
 */
package be.pellatix.advertising.banner

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.base.view.AdContainer
import be.pellatix.advertising.banner.builder.StringAdConfigBuilder
import be.pellatix.advertising.banner.config.FeatureFlags
import be.pellatix.advertising.banner.config.InitConfig
import be.pellatix.advertising.banner.config.SDKsInitializer
import be.pellatix.advertising.banner.provider.ConfigProvider
import be.pellatix.advertising.banner.xandr.view.XandrAd
import com.appnexus.opensdk.BannerAdView
import com.google.android.gms.ads.doubleclick.PublisherAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * setup() takes the activity through its lifecycle so it can host the ad views.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val shipped = ConfigProvider.config
    /**
     * A single AdManager serves every load within one test.
     */
    private val adManager = AdManager(
        emptyList(), null, FeatureFlags.Factory, PerformanceTracker(), { }, SDKsInitializer.instance, ConsentsManager()
    )

    @After
    fun restore() {
        // Without this restore, the InitConfig set by the technology test would carry over into
        // later tests.
        ConfigProvider.config = shipped
    }

    private fun load(json: String, targeting: Map<String, String> = emptyMap()): Pair<AdContainer, List<AdResponse>> {
        val responses = mutableListOf<AdResponse>()
        // The targeting argument goes in as clientTargeting, and the DFP test expects it to be
        // merged with the slot's own targeting.
        val config = StringAdConfigBuilder().build(activity, jsonString = json, envOverride = null, locationOverrides = null, clientTargeting = targeting, userIds = emptyMap())
        val container = adManager.load(activity, activity, config, { responses.add(it) }, "slot") as AdContainer
        // Loading is asynchronous, so the loop drains the main looper up to 50 times, 20 ms apart
        // (about one second in total), and stops early once a Failure or AdLoaded arrives.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (responses.any { it is AdResponse.Failure || it == AdResponse.Event.AdLoaded }) return container to responses
            Thread.sleep(20)
        }
        // On timeout the helper still returns whatever arrived, so the caller's assertions show
        // what is missing.
        return container to responses
    }

    @Test
    fun aDfpSlotShowsItsBannerAndADisabledSlotCollapses() {
        val (dfp, dfpResponses) = load(
            """{"type":"dfp","adUnitAndroid":"/123/home","sizes":[{"width":320,"height":250}],"targeting":{"pos":"top"}}""",
            mapOf("pageviewid" to "pv1")
        )
        // The events are compared as a set, so neither their order nor any repeats are checked.
        assertEquals(setOf(AdResponse.Event.AdLoading, AdResponse.Event.AdLoaded, AdResponse.Event.AdImpression), dfpResponses.toSet())
        val banner = dfp.ad as PublisherAdView
        assertEquals("/123/home", banner.adUnitId)
        // The request carries the slot's pos together with the client's pageviewid.
        assertEquals(mapOf("pos" to "top", "pageviewid" to "pv1"), banner.lastRequest.customTargeting)
        assertEquals(View.VISIBLE, dfp.visibility)
        // The state label stays hidden while the banner is shown.
        assertEquals(View.INVISIBLE, dfp.stateLabelTextView.visibility)

        val (disabled, disabledResponses) = load("""{"type":"disabled"}""")
        // A disabled slot yields only the Disabled failure, without any loading events, and
        // collapses.
        assertEquals(listOf<AdResponse>(AdResponse.Failure.Disabled), disabledResponses)
        assertEquals(View.GONE, disabled.visibility)
    }

    @Test
    fun aXandrBannerSendsItsKeywordsAndABrandSafetyAnswerCollapsesIt() {
        // The %s placeholder fills in the size: 320 by 50 for a real banner and 1 by 1 for the
        // brand-safety case.
        val slot = """{"type":"xandr","slotName":"top","inventoryCodeAndroid":"app_top","sizes":[{"width":%s}],
               "targeting":{"cat":"news,sport","pos":"top"},"targetingArrayKeys":["cat"]}"""
        val (container, responses) = load(slot.format("320,\"height\":50"))
        val banner = (container.ad as XandrAd).getChildAt(0) as BannerAdView
        assertEquals("app_top", banner.inventoryCode)
        // cat is listed in targetingArrayKeys, so its comma-separated value is split into a list,
        // while pos becomes a list of one item.
        assertEquals(listOf("news", "sport"), banner.customKeywords["cat"])
        assertEquals(listOf("top"), banner.customKeywords["pos"])
        // The banner also carries an initconfigtype keyword of shipped, which the slot JSON does
        // not set.
        assertEquals(listOf("shipped"), banner.customKeywords["initconfigtype"])
        assertTrue(AdResponse.Event.AdChangedSize(320, 50) in responses)

        val (brandSafety, brandSafetyResponses) = load(slot.format("1,\"height\":1"))
        // The 1 by 1 size makes the load end with the BrandSafety failure and collapses the
        // container.
        assertTrue(AdResponse.Failure.BrandSafety in brandSafetyResponses)
        assertEquals(View.GONE, brandSafety.visibility)
    }

    @Test
    fun aSlotFailsWhenItsTechnologyIsOffOrMemoryIsShort() {
        // With only Dfp configured, the Xandr slot below fails with TechnologyDisabled before any
        // loading events.
        ConfigProvider.config = InitConfig(dfp = InitConfig.Dfp())
        // shouldCollapse false keeps the failed container visible, with its state label showing
        // the failure text.
        val xandr = """{"type":"xandr","slotName":"top","inventoryCodeAndroid":"app_top","sizes":[{"width":320,"height":50}],
            "ux":{"shouldCollapse":false}}"""
        val (container, responses) = load(xandr)
        assertEquals(listOf<AdResponse>(AdResponse.Failure.TechnologyDisabled), responses)
        assertEquals(View.VISIBLE, container.stateLabelTextView.visibility)
        assertEquals("Advertentie kon niet worden geladen", container.stateLabelTextView.text.toString())

        // A memoryThreshold of 1.0E9 is above the memory available in this test, so the slot fails
        // with LowMemoryError.
        val dfp = """{"type":"dfp","adUnitAndroid":"/123/home","sizes":[{"width":320,"height":250}],"performance":{"memoryThreshold":1.0E9}}"""
        assertEquals(listOf<AdResponse>(AdResponse.Failure.LowMemoryError), load(dfp).second)
    }
}
