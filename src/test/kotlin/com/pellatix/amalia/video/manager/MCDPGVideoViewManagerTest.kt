/*
 * Robolectric tests of the React Native view managers of the video player, with a local
 * MockWebServer serving a slow silent WAV as media. The themed context stands in for the
 * JavaScript side: a proxy catches every JS module call and records its event name and payload.
 * ShadowHashMapExt makes those payload maps plain Java maps. Each test creates a view through its
 * manager, gives it a player key and a media source, and sends "play" and "pause". It then
 * advances the main looper until the reported state or the view changes. The pooled players for
 * both keys are released after every test.
 */
package com.pellatix.amalia.video.manager

import android.content.Context
import android.os.Looper
import android.view.View
import com.gemius.sdk.stream.Player
import com.pellatix.cim.MCDPGCimConfig
import com.pellatix.cim.MCDPGCimHandler
import com.pellatix.trackerproperties.MCDPGSnowplowTrackerHandler
import com.snowplowanalytics.snowplow.tracker.Emitter
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.emitter.BufferOption
import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import androidx.activity.ComponentActivity
import be.pellatix.advertising.banner.ShadowArguments
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ThemedReactContext
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.TimeUnit
import nl.pellatix.edition.amalia.BaseAmaliaConfiguration
import nl.pellatix.edition.ui.idleUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** React Native's native maps need its native library: here the events' maps are Java maps. */
@Implements(className = "com.pellatix.amalia.rn.ext.HashMapExtKt")
class ShadowHashMapExt {
    companion object {
        /**
         * The map is flattened into alternating keys and values for JavaOnlyMap.of, so "a" to 1
         * becomes of("a", 1). Values, nested ones included, pass on unchanged.
         */
        @JvmStatic @Implementation fun asRnMap(map: java.util.HashMap<String, Any?>): WritableMap =
            JavaOnlyMap.of(*map.flatMap { listOf(it.key, it.value) }.toTypedArray())
    }
}

/** Ten minutes of 16-bit mono silence at 8 kHz, sent slowly: Robolectric's audio track plays what it is given at once. */
internal fun silentWav() = MockResponse().setBody(Buffer().write(ByteBuffer.allocate(44 + 9_600_000).order(ByteOrder.LITTLE_ENDIAN).apply {
    // The buffer from allocate is all zero, so the data is silence. Its 9,600,000 bytes at a byte
    // rate of 16,000 per second (8,000 samples of 2 bytes) last 600 s. The RIFF size, 36 + data,
    // counts the file after its first 8 bytes.
    put("RIFF".toByteArray()).putInt(36 + 9_600_000).put("WAVE".toByteArray())
    put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
    // Throttled to 32,000 bytes a second, twice the byte rate, the 9,600,044-byte body takes about
    // 300 s to arrive in full.
    put("data".toByteArray()).putInt(9_600_000)
}.array())).throttleBody(32_000, 1, TimeUnit.SECONDS)

/**
 * React Native gives the view its key and a url source, the "play" command plays the stream from a local server, and the view tells
 * JavaScript of its states; "pause" pauses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class, ShadowHashMapExt::class])
class MCDPGVideoViewManagerTest {

    private val server = MockWebServer()
    // Each entry is an event name with its payload, kept in the order the views sent them.
    private val events = mutableListOf<Pair<String, ReadableMap>>()

    @After
    fun stop() {
        // Releases the players the tests take from the pool under these keys, so none outlives its
        // test.
        PlayerManagerPool.release("rn-video")
        PlayerManagerPool.release("rn-preview")
        server.shutdown()
    }

    // Each onStateChanged payload holds the state under "data".
    private fun states() = events.filter { it.first == "onStateChanged" }.map { it.second.getMap("data")!!.toHashMap() }

    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }
    // Resuming the host gives the React context the activity as its current one.
    private val react by lazy { ReactApplicationContext(activity).apply { onHostResume(activity) } }

    /** The React Native host: the views' events reach [events]. */
    private val themed by lazy {
        // The older app hands the SDK its context at start.
        object : BaseAmaliaConfiguration() { override fun configureBrandSpecific(context: Context) = Unit }.configure(RuntimeEnvironment.getApplication())
        // The proxy answers every JS module method: it takes the second argument as the event name
        // and the third as the payload, and returns null.
        object : ThemedReactContext(react, activity) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(jsInterface)) { _, _, args ->
                    events += args[1] as String to args[2] as ReadableMap; null
                } as T
        }
    }

    // Each try runs the main-looper work due within the next 10 ms, then checks the condition
    // again.
    private fun waitFor(condition: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); condition() }

    @Test
    fun thePlayCommandPlaysTheViewsSourceAndTheViewTellsJavascript() {
        server.enqueue(silentWav())
        // Port 0 picks any free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val manager = MCDPGVideoViewManager(react)
        // These are the direct events that JavaScript can subscribe to.
        assertTrue(manager.exportedCustomDirectEventTypeConstants.keys.containsAll(listOf("onStateChanged", "onProgress", "onAnalyticsEvent", "onVideoFormatChanged")))
        val view = manager.createView(7, themed, null, null, JSResponderHandler())
        activity.setContentView(view)

        // The source waits for the key.
        manager.setMediaSource(view, JavaOnlyMap.of("type", "url", "contentUri", server.url("/clip.wav").toString()))
        assertEquals(null, view.source)
        manager.setPlayerKey(view, "rn-video")
        assertEquals("rn-video", view.playerKey)

        manager.receiveCommand(view, "play", JavaOnlyArray())
        waitFor { states().any { it["isPlaying"] == true } }
        // The latest playing state must carry the view's player key.
        val playing = states().last { it["isPlaying"] == true }
        assertEquals("rn-video", playing["playerKey"])
        // The request the server received shows that the player fetched the view's own source.
        assertEquals("/clip.wav", server.takeRequest(1, TimeUnit.SECONDS)?.path)

        manager.receiveCommand(view, "pause", JavaOnlyArray())
        // The last state, not just any earlier one, must report that playback has stopped.
        waitFor { states().last()["isPlaying"] == false }
        assertEquals(false, states().last()["isPlaying"])
    }

    /** The teaser's thumbnail shows until its own player plays, and again when paused. */
    @Test
    fun thePreviewHidesItsThumbnailWhileItPlays() {
        // Only the teaser gets audio. The thumbnail's request gets a 404, so the visibility checks
        // do not rest on the image loading.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.path == "/teaser.wav") silentWav() else MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val manager = MCDPGPreviewViewManager(react)
        assertEquals("RNMCDPGPreview", manager.name)
        val view = manager.createView(8, themed, null, null, JSResponderHandler())
        activity.setContentView(view)
        manager.setPlayerKey(view, "rn-preview")
        manager.setMediaSource(view, JavaOnlyMap.of("type", "url", "contentUri", server.url("/teaser.wav").toString(), "thumbnailUrl", server.url("/teaser.jpg").toString()))
        val thumbnail = view.controls.B.thumbnail
        assertEquals(View.VISIBLE, thumbnail.visibility)

        manager.receiveCommand(view, "play", JavaOnlyArray())
        waitFor { thumbnail.visibility == View.INVISIBLE }
        // The content state serves as the failure message.
        assertEquals(view.playerManager.contentState.toString(), View.INVISIBLE, thumbnail.visibility)
        assertTrue(view.playerManager.contentState.isPlaying)

        manager.receiveCommand(view, "pause", JavaOnlyArray())
        waitFor { thumbnail.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, thumbnail.visibility)
    }

    /**
     * A played production is told to the host's Snowplow tracker and, with CIM's
     * onReady and onPlay, to JavaScript as analytics events.
     */
    @Test
    fun aPlayedProductionIsTrackedToSnowplowAndCim() {
        // Filled on the server's threads and taken by the test with a timeout.
        val collected = LinkedBlockingQueue<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/clip.wav") silentWav() else MockResponse().also { collected += request.body.readUtf8() }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val app = RuntimeEnvironment.getApplication()
        Tracker.close() // a process-wide singleton
        // Events are posted over HTTP to the local server one per request (BufferOption.Single),
        // so each collected body holds a single send.
        val tracker = Tracker.init(Tracker.TrackerBuilder(
            Emitter.EmitterBuilder("127.0.0.1:${server.port}", app).security(RequestSecurity.HTTP).method(HttpMethod.POST).option(BufferOption.Single).build(),
            "test", "app", app
        ).build())
        // The handler gets its tracker from this lambda, here the one just built.
        MCDPGSnowplowTrackerHandler.platformSnowPlowTrackerSource = { tracker }
        // CIM's settings come from the host app
        MCDPGCimConfig.apply { appName = "app"; cimId = "player-1"; cimServerUrl = "127.0.0.1"; gemiusId = "edition-app"; section = "video" }
        MCDPGCimConfig.applicationContextProvider = { app }
        val manager = MCDPGVideoViewManager(react)
        val view = manager.createView(9, themed, null, null, JSResponderHandler())
        activity.setContentView(view)
        manager.setPlayerKey(view, "rn-video")
        // React Native's own maps hand nested maps and arrays on as Java maps and lists
        manager.setMediaSource(view, JavaOnlyMap.of("type", "production", "productionInfo", hashMapOf(
            "id" to "p-1", "title" to "Het nieuws", "durationMs" to 600_000,
            "streams" to listOf(hashMapOf("type" to "progressive", "url" to server.url("/clip.wav").toString(), "quality" to "720p"))
        )))

        manager.receiveCommand(view, "play", JavaOnlyArray())
        fun analytics() = events.filter { it.first == "onAnalyticsEvent" }.map { it.second.getMap("data")!!.toHashMap() }
        waitFor { analytics().any { it["eventName"] == "itemstarted" } }
        // Only these two event names are compared, and in this order: Snowplow's itemstarted
        // before CIM's OnPlay.
        assertEquals(listOf("snowplow" to "itemstarted", "cim" to "OnPlay"),
            analytics().map { it["tracker"] to it["eventName"] }.filter { it.second in listOf("itemstarted", "OnPlay") })
        // The CIM tracker for production p-1 has recorded exactly one PLAY.
        assertEquals(listOf(Player.EventType.PLAY), MCDPGCimHandler.tracker("p-1")?.events?.map { it.type })
        // Each poll waits up to 20 s. An empty poll ends the sequence, and first then throws,
        // failing the test.
        val sent = generateSequence { collected.poll(20, TimeUnit.SECONDS) }.first { "itemstarted" in it }
        // The event goes out with category "mc player video" and the production's title.
        assertTrue(sent, sent.contains("\"se_ca\":\"mc player video\"") && sent.contains("Het nieuws"))
    }
}
