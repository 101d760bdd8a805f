/*
 * Drives Xandr native ads end to end. Each test queues a fake NativeAdResponse in
 * BannerAdView.nativeDemand under an inventory code and installs a parsed InitConfig as
 * ConfigProvider.config. It then builds a slot from JSON and loads it through AdManager into an
 * AdContainer shown as the activity's content. The products and templates in INIT_CONFIG decide
 * how the response is drawn. Tests wait with idleUntil on view texts or recorded AdResponses. Both
 * stores are global, so they are restored after each test.
 */
package be.pellatix.advertising.banner.xandr

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.media3.ui.PlayerView
import be.pellatix.advertising.banner.AdManager
import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.base.view.AdContainer
import be.pellatix.advertising.banner.builder.StringAdConfigBuilder
import be.pellatix.advertising.banner.config.FeatureFlags
import be.pellatix.advertising.banner.config.InitConfig
import be.pellatix.advertising.banner.config.SDKsInitializer
import be.pellatix.advertising.banner.provider.ConfigProvider
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.view.XandrAd
import be.pellatix.advertising.banner.xandr.view.XandrNativeAd
import be.pellatix.advertising.video.ima.ImaManager
import be.pellatix.advertising.video.ima.ShadowImaSdkFactory
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A Xandr slot whose request brings a native ad: the ad manager hands it to the Xandr manager, and
 * the template of the ad's product draws the response's assets.
 */
@RunWith(RobolectricTestRunner::class)
class XandrNativeAdTest {
    /**
     * One activity per test instance, created and resumed by setup; its decor view is searched for
     * texts and taps.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * The config in place before the test, kept so restore can put it back after load replaces it.
     */
    private val shipped = ConfigProvider.config
    /**
     * Every AdResponse the ad manager reports, in order; tests wait on and assert against this
     * list.
     */
    private val responses = mutableListOf<AdResponse>()

    @After
    fun restore() {
        ConfigProvider.config = shipped
        BannerAdView.nativeDemand.clear()
    }

    /**
     * A fixed native response in which only the title, product name and VAST XML vary. A null
     * product name leaves the native elements empty, so the slot's fallback product has to choose
     * the template.
     */
    private fun nativeAd(title: String, productName: String?, vastXml: String? = null) = object : NativeAdResponse {
        override fun getTitle() = title
        override fun getDescription() = "body"
        override fun getAdditionalDescription() = ""
        override fun getImageUrl(): String? = null
        override fun getIconUrl(): String? = null
        override fun getSponsoredBy() = "Sponsor"
        override fun getCallToAction() = "Buy now"
        override fun getClickUrl() = "https://shop.example/bike"
        override fun getPrivacyLink(): String? = null
        override fun getVastXml(): String? = vastXml
        override fun getCreativeId() = "c1"
        override fun getAuctionId() = "a1"
        override fun getNativeElements(): Map<String, Any> =
            productName?.let { mapOf("CUSTOM_ELEMENTS" to """{"productName":"$it"}""") } ?: emptyMap()
    }

    /**
     * Replaces the global config with the given init JSON, ignoring unknown keys, then loads the
     * slot with empty client targeting and user ids. The cast requires load to return an
     * AdContainer, and setContentView lays it out so its texts can be found.
     */
    private fun load(slotJson: String, initConfig: String = INIT_CONFIG): AdContainer {
        ConfigProvider.config = Json { ignoreUnknownKeys = true }.decodeFromString(InitConfig.serializer(), initConfig)
        val adManager = AdManager(emptyList(), null, FeatureFlags.Factory, PerformanceTracker(), { }, SDKsInitializer.instance, ConsentsManager())
        val config = StringAdConfigBuilder().build(activity, jsonString = slotJson, envOverride = null, locationOverrides = null, clientTargeting = emptyMap(), userIds = emptyMap())
        return (adManager.load(activity, activity, config, { responses.add(it) }, "slot") as AdContainer)
            .also { activity.setContentView(it) }
    }

    @Test
    fun aNativeAdIsDrawnByItsProductsTemplateAndOpensItsLinkOnATap() {
        // Two responses are queued, but only the inventory code named in the slot is requested;
        // the second is used by the fallback case below.
        BannerAdView.nativeDemand["app_native"] = nativeAd("Two bikes for one", "teaser!")
        BannerAdView.nativeDemand["app_native_2"] = nativeAd("A boat", null)
        // SLOT.format fills in the inventory code and an optional extra JSON member, which is
        // empty here.
        val container = load(SLOT.format("app_native", ""))
        val root = activity.window.decorView
        idleUntil { "Two bikes for one" in texts(root) }
        val ad = container.ad as XandrAd
        // The native ad is drawn as a XandrNativeAd child of the XandrAd inside the container.
        assertTrue((0 until ad.childCount).any { ad.getChildAt(it) is XandrNativeAd })
        // The teaser product lists small first, with a condition on slot top; this slot is named
        // feed. The texts expected are those of the column template: header text, title label and
        // a button labelled with the call to action.
        assertTrue(listOf("Advertentie", "Two bikes for one", "Buy now").all { it in texts(root) })

        click(root, "Buy now")
        idleUntil { AdResponse.Event.AdClicked in responses }
        // The tap opens the response's click URL, which Robolectric records as the next started
        // activity.
        assertEquals("https://shop.example/bike", shadowOf(activity.application).nextStartedActivity.dataString)

        // No product name: the slot's fallback product picks the template
        load(SLOT.format("app_native_2", ""","nativeAdConfig":{"fallbackProduct":"teaser"}"""))
        idleUntil { "A boat" in texts(root) }
        assertTrue("A boat" in texts(root))
    }

    @Test
    fun aNativeAdWithoutATemplateFails() {
        // Product poster matches no product in INIT_CONFIG and the slot has no fallback product,
        // so the load must fail with NativeAdNoFallbackProduct.
        BannerAdView.nativeDemand["app_native"] = nativeAd("Unknown product", "poster")
        load(SLOT.format("app_native", ""))
        idleUntil { AdResponse.Failure.NativeAdNoFallbackProduct in responses }
        assertTrue(AdResponse.Failure.NativeAdNoFallbackProduct in responses)
    }

    @Test
    @Config(shadows = [ShadowImaSdkFactory::class], instrumentedPackages = ["com.google.ads.interactivemedia.v3.api"])
    fun aVideoAdPlaysItsVastMediaThroughImaOnScreenAndPausesOnATap() {
        // Local server on the loopback address at a free port; the test checks the media URL
        // handed to the player, not the media itself.
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        try {
            val media = server.url("/ad.mp4").toString()
            // The VAST XML gets the server's URL as its only MediaFile. Product video picks a
            // template with a video view, a play/pause control and the title.
            BannerAdView.nativeDemand["app_native"] = nativeAd("Ride along", "video", VAST.format(media))
            load(SLOT.format("app_native", ""))
            val root = activity.window.decorView
            idleUntil { AdResponse.Event.Playback.Started in responses }
            // So far only Loaded then Started are expected among the playback events, in that
            // order.
            assertEquals(listOf(AdResponse.Event.Playback.Loaded, AdResponse.Event.Playback.Started), responses.filterIsInstance<AdResponse.Event.Playback>())
            // The ImaManager view is searched for in the decor view tree; its first child must be
            // a PlayerView whose player holds the VAST media.
            val player = (imaManager(root)!!.getChildAt(0) as PlayerView).player!!
            assertEquals(media, player.currentMediaItem!!.localConfiguration!!.uri.toString())
            // Playback must start on its own and muted.
            assertTrue(player.playWhenReady && player.volume == 0f)

            // click finds the play/pause control by this text, and the tap must pause playback.
            click(root, "Play/Pause button")
            idleUntil { AdResponse.Event.Playback.Paused in responses }
            assertTrue(!player.playWhenReady)
        } finally {
            // Shut down in finally so a failed assertion does not leave the server running.
            server.shutdown()
        }
    }

    @Test
    fun aVideoAdWithoutAVastTagFails() {
        // An empty VAST string must give a VastError failure and create no ImaManager view.
        BannerAdView.nativeDemand["app_native"] = nativeAd("Ride along", "video", "")
        load(SLOT.format("app_native", ""))
        idleUntil { responses.any { it is AdResponse.Failure.VastError } }
        assertTrue(imaManager(activity.window.decorView) == null)
    }

    /**
     * Depth-first search: returns the view itself if it is an ImaManager, otherwise the first
     * match among a group's children in child order, or null when there is none.
     */
    private fun imaManager(view: View): ImaManager? = view as? ImaManager
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { imaManager(group.getChildAt(it)) } }

    @Test
    fun anEnrichedAdGetsItsLeadformFromTheEnrichmentServerAndSendsItThere() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        try {
            // The first queued response answers the enrichment request with a leadgen block. Its
            // product form selects the leadform template, its data supplies leadgen.headline, and
            // its submitUrl points back at this server.
            server.enqueue(MockResponse().setBody(
                """{"leadgen":{"productName":"form","submitUrl":"${server.url("/submit")}","data":{"headline":"Win a bike"}}}"""
            ))
            // The second queued response answers the form submission with 200.
            server.enqueue(MockResponse().setResponseCode(200))
            // Product lead draws the title and a button whose fixed label is Open form.
            BannerAdView.nativeDemand["app_native"] = nativeAd("Two bikes for one", "lead!")
            // The enrichment URL is spliced into the xandr block by replacing the memberId member
            // with itself followed by enrichmentUrl, leaving the rest of INIT_CONFIG unchanged.
            val container = load(SLOT.format("app_native", ""), INIT_CONFIG.replace("\"memberId\":1,", "\"memberId\":1,\"enrichmentUrl\":\"${server.url("/creatives")}\","))
            val root = activity.window.decorView
            idleUntil { "Open form" in texts(root) }
            // The enrichment request appends the creative id c1 to the enrichment URL's path.
            assertEquals("/creatives/c1", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
            // single() also asserts that the XandrAd holds exactly one XandrNativeAd child.
            val ad = (container.ad as XandrAd).let { xandrAd -> (0 until xandrAd.childCount).map(xandrAd::getChildAt).filterIsInstance<XandrNativeAd>().single() }
            assertTrue(ad.leadgenTemplate is NativeAdModel.Leadform)

            // submit is a suspend function, run here with runBlocking; it must return true for the
            // 200 response.
            assertTrue(runBlocking { ad.submissionConnectionManager!!.submit(mapOf("email" to "rider@example.invalid"), "a1") })
            val sent = server.takeRequest(10, TimeUnit.SECONDS)!!
            assertEquals("/submit", sent.path)
            // The body is the submitted fields plus the given auction id, as one JSON object.
            assertEquals("""{"email":"rider@example.invalid","auctionId":"a1"}""", sent.body.readUtf8())
        } finally {
            server.shutdown()
        }
    }

    private companion object {
        /**
         * An inline linear VAST ad lasting ten seconds; %s receives the media URL inside CDATA.
         */
        const val VAST = """<VAST version="3.0"><Ad id="1"><InLine><AdSystem>test</AdSystem><AdTitle>Ride along</AdTitle><Creatives><Creative><Linear>
            <Duration>00:00:10</Duration><MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360"><![CDATA[%s]]></MediaFile>
            </MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"""
        /**
         * The first %s is the inventory code. The second holds extra JSON members appended after
         * sizes, and it must start with a comma when it is not empty.
         */
        const val SLOT = """{"type":"xandr","slotName":"feed","inventoryCodeAndroid":"%s","sizes":[{"width":320,"height":250}]%s}"""
        /**
         * Products map a product name to a list of templates, and a template entry may carry
         * conditions as a list of lists of field/value pairs. Named templates describe trees of
         * native ad models, in which valueType picks a response value such as title, clickUrl,
         * callToAction or leadgen.headline.
         */
        val INIT_CONFIG = """{"xandr":{"memberId":1,
            "products":[{"name":"teaser","templates":[{"template":"small","conditions":[[{"field":"slot","value":"top"}]]},{"template":"column"}]},
              {"name":"lead","templates":[{"template":"lead"}]},{"name":"video","templates":[{"template":"video"}]},{"name":"form","templates":[{"template":"form"}]}],
            "templates":[{"name":"small","template":{"type":"default"}},
              {"name":"column","template":{"type":"column","nativeAdModels":[{"type":"headerText"},{"type":"label","valueType":"title"},
                {"type":"button","valueType":"clickUrl","label":{"valueType":"callToAction"}}]}},
              {"name":"video","template":{"type":"column","nativeAdModels":[{"type":"video"},{"type":"videoPlayPause"},{"type":"label","valueType":"title"}]}},
              {"name":"lead","template":{"type":"column","nativeAdModels":[{"type":"label","valueType":"title"},
                {"type":"button","valueType":"none","label":{"format":"Open form"}}]}},
              {"name":"form","template":{"type":"leadform","nativeAdModels":[{"type":"column","nativeAdModels":[
                {"type":"label","valueType":"leadgen.headline"},
                {"type":"leadformInput","fieldName":"email","validation":{"id":"email","required":true,"message":"Email please"}},
                {"type":"validationLabel","validationId":"email"},{"type":"leadformSubmit","label":{"format":"Send"}}]}]}}]}}"""
    }
}
