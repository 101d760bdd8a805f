package com.pellatix.amalia.video.manager

import android.content.Context
import android.os.Looper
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
        @JvmStatic @Implementation fun asRnMap(map: java.util.HashMap<String, Any?>): WritableMap =
            JavaOnlyMap.of(*map.flatMap { listOf(it.key, it.value) }.toTypedArray())
    }
}

/**
 * Jobs "RN inline video view", "RN view commands", "RN events" and "play a source" (older): React Native gives the
 * view its key and a url source, the "play" command plays the stream from a local server, and the view tells
 * JavaScript of its states; "pause" pauses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class, ShadowHashMapExt::class])
class MCDPGVideoViewManagerTest {

    private val server = MockWebServer()
    private val events = mutableListOf<Pair<String, ReadableMap>>()

    @After
    fun stop() {
        PlayerManagerPool.release("rn-video")
        server.shutdown()
    }

    /** Ten minutes of 16-bit mono silence at 8 kHz, sent slowly: Robolectric's audio track plays what it is given at once. */
    private fun silentWav() = MockResponse().setBody(Buffer().write(ByteBuffer.allocate(44 + 9_600_000).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(36 + 9_600_000).put("WAVE".toByteArray())
        put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
        put("data".toByteArray()).putInt(9_600_000)
    }.array())).throttleBody(32_000, 1, TimeUnit.SECONDS)

    private fun states() = events.filter { it.first == "onStateChanged" }.map { it.second.getMap("data")!!.toHashMap() }

    @Test
    fun thePlayCommandPlaysTheViewsSourceAndTheViewTellsJavascript() {
        server.enqueue(silentWav())
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // The older app hands the SDK its context at start.
        object : BaseAmaliaConfiguration() { override fun configureBrandSpecific(context: Context) = Unit }.configure(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val react = ReactApplicationContext(activity).apply { onHostResume(activity) }
        val themed = object : ThemedReactContext(react, activity) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(jsInterface)) { _, _, args ->
                    events += args[1] as String to args[2] as ReadableMap; null
                } as T
        }
        val manager = MCDPGVideoViewManager(react)
        assertTrue(manager.exportedCustomDirectEventTypeConstants.keys.containsAll(listOf("onStateChanged", "onProgress", "onAnalyticsEvent", "onVideoFormatChanged")))
        val view = manager.createView(7, themed, null, null, JSResponderHandler())
        activity.setContentView(view)

        // The source waits for the key.
        manager.setMediaSource(view, JavaOnlyMap.of("type", "url", "contentUri", server.url("/clip.wav").toString()))
        assertEquals(null, view.source)
        manager.setPlayerKey(view, "rn-video")
        assertEquals("rn-video", view.playerKey)

        manager.receiveCommand(view, "play", JavaOnlyArray())
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); states().any { it["isPlaying"] == true } }
        val playing = states().last { it["isPlaying"] == true }
        assertEquals("rn-video", playing["playerKey"])
        assertEquals("/clip.wav", server.takeRequest(1, TimeUnit.SECONDS)?.path)

        manager.receiveCommand(view, "pause", JavaOnlyArray())
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); states().last()["isPlaying"] == false }
        assertEquals(false, states().last()["isPlaying"])
    }
}
