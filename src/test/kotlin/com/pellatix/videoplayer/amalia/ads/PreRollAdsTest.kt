/*
 * Tests pre-roll ads. IMA's factory is shadowed, so its loader only records the ad tags it is
 * asked for. The ad target API points at a local server that returns a tag only when the request
 * body holds the consent string "TCF-1". The first test plays a URL source from the player pool
 * twice, without and then with a consent string. The second drives the React Native ad view
 * manager with a refused source and then an ad source. The recorded list and the pool are static,
 * so setUp clears the list and tearDown releases both pool keys and the consent source.
 */
package com.pellatix.videoplayer.amalia.ads

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import be.pellatix.advertising.banner.ShadowArguments
import be.pellatix.consentstringprovider.ConsentStringProvider
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ThemedReactContext
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.pellatix.amalia.video.manager.MCDPGAdViewManager
import com.pellatix.amalia.video.manager.ShadowHashMapExt
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.data.api.service.AmaliaApiFactory
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.ContentState
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import nl.pellatix.edition.ui.idleUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** IMA's ad engine runs in a WebView, which Robolectric does not run: its loader here records the ad tags it is asked for. */
@Implements(ImaSdkFactory::class)
class ShadowImaAdTagLoader {
    /**
     * Builds a dynamic proxy for the AdsLoader interface. Every method returns null, and
     * requestAds adds the ad tag URL of its AdsRequest argument to requested.
     */
    @Implementation
    fun createAdsLoader(context: Context, settings: ImaSdkSettings, container: AdDisplayContainer): AdsLoader =
        Proxy.newProxyInstance(AdsLoader::class.java.classLoader, arrayOf(AdsLoader::class.java)) { _, method, args ->
            if (method.name == "requestAds") requested.add((args[0] as AdsRequest).adTagUrl)
            null
        } as AdsLoader

    companion object {
        /**
         * Kept on the companion because Robolectric, not the test, makes the shadow instances; it
         * lasts across tests until cleared.
         */
        val requested = mutableListOf<String?>()
    }
}

/**
 * A played source first asks the ad target API for its ad tag, with the TCF consent
 * string, and IMA is asked for that tag; without a tag the content plays. React Native's ad view
 * takes an "ad" source only, without fullscreen; another source is reported as an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowImaAdTagLoader::class, ShadowArguments::class, ShadowHashMapExt::class], instrumentedPackages = ["com.google.ads.interactivemedia.v3.api"])
class PreRollAdsTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        ShadowImaAdTagLoader.requested.clear()
        // The dispatcher answers each request by its content rather than from a queue. Content
        // such as /clip.mp4, and any target call without "TCF-1", gets a 500.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/adtag" && request.body.readUtf8().contains("\"tcfString\":\"TCF-1\""))
                    MockResponse().setBody("""{"url":"https://ads.test/vast.xml"}""")
                else MockResponse().setResponseCode(500)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Set after start, since the URL carries the port chosen there.
        AmaliaApiFactory.targetBaseUrl = server.url("/").toString()
        AmaliaSdk.setNativeContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // The pool keeps managers by key across tests, so each key used here is released.
        PlayerManagerPool.release("pre-roll")
        PlayerManagerPool.release("rn-ad")
        ConsentStringProvider.setIABConsentStringSource(null)
        server.shutdown()
    }

    /**
     * Each check first runs the main looper's pending tasks. Robolectric runs posted work only
     * when asked, so without this the player's callbacks would not run.
     */
    private fun waitFor(condition: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idle(); condition() }

    @Test
    fun playingAsksTheTargetApiWithTheConsentStringAndImaForItsTag() {
        val manager = PlayerManagerPool.getPlayer(this, "pre-roll")
        manager.setSource(MediaSource.Url(contentUri = server.url("/clip.mp4").toString()))

        // refused without a consent string: the content plays without an ad
        ConsentStringProvider.setIABConsentStringSource { null }
        manager.play()
        // With the target call failing, the manager marks the ad unavailable, the content player
        // is still created, and IMA is never asked.
        waitFor { manager.adPlayerManager.adUnavailable }
        assertNotNull(manager.player)
        assertTrue(ShadowImaAdTagLoader.requested.isEmpty())
        manager.stop()

        ConsentStringProvider.setIABConsentStringSource { "TCF-1" }
        // Cleared by hand before the second play, which is expected to request an ad.
        manager.adPlayerManager.adUnavailable = false
        manager.play()
        waitFor { ShadowImaAdTagLoader.requested.isNotEmpty() }
        // The list holds exactly one tag: the one the server sent for the consent string.
        assertEquals(listOf("https://ads.test/vast.xml"), ShadowImaAdTagLoader.requested)
        assertNotNull(manager.adPlayerManager.adProvider)
    }

    @Test
    fun theRnAdViewTakesAnAdSourceOnlyWithoutFullscreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // onHostResume gives the React context a current activity.
        val react = ReactApplicationContext(activity).apply { onHostResume(activity) }
        // getJSModule returns proxies whose every call does nothing and returns null, so the
        // events the view sends to JavaScript need no JS runtime.
        val themed = object : ThemedReactContext(react, activity) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(jsInterface)) { _, _, _ -> null } as T
        }
        val manager = MCDPGAdViewManager(react)
        assertEquals("RNMCDPGAd", manager.name)
        val view = manager.createView(9, themed, null, null, JSResponderHandler())
        activity.setContentView(view)
        // Binds the view to the pool key "rn-ad", which tearDown releases.
        manager.setPlayerKey(view, "rn-ad")

        manager.setMediaSource(view, JavaOnlyMap.of("type", "url", "contentUri", "https://video.test/a.mp4"))
        // A "url" source is refused: the view keeps no source and the player's content state
        // becomes an error.
        assertNull(view.source)
        assertTrue(view.playerManager.contentState is ContentState.Error)

        // React Native's own maps hand a nested map on as a Java map
        manager.setMediaSource(view, JavaOnlyMap.of("type", "ad", "adTag", hashMapOf("url" to "https://ads.test/rn.xml", "name" to "rn")))
        // Fullscreen ends up off, although the map sets no control options.
        assertEquals(false, view.source?.controlOptions?.fullscreenEnabled)

        // played, its own tag goes to IMA, without a target call
        manager.receiveCommand(view, "play", JavaOnlyArray())
        waitFor { ShadowImaAdTagLoader.requested.isNotEmpty() }
        assertEquals(listOf("https://ads.test/rn.xml"), ShadowImaAdTagLoader.requested)
        // No request reaches the server within 100 ms, so the ad view made no target call. Each
        // test gets a new server, so the first test's calls do not count here.
        assertNull(server.takeRequest(100, TimeUnit.MILLISECONDS))
    }
}
