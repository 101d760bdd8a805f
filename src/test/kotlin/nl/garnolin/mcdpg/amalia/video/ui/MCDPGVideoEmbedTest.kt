package nl.garnolin.mcdpg.amalia.video.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import android.view.WindowManager
import androidx.compose.ui.semantics.SemanticsActions
import nl.garnolin.mcdpg.amalia.video.ui.fullscreen.VideoFullscreenActivity
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.roots
import nl.pellatix.edition.ui.tap
import nl.pellatix.edition.ui.texts
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import android.os.Looper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.TimeUnit
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Job "inline video": the embed of a production id loads the production from the world API on a
 * local server and shows it; a failed load shows the error, and a tap on it loads again. Played, it keeps the
 * screen on, and its fullscreen button hands the playing video to the fullscreen screen.
 */
@RunWith(RobolectricTestRunner::class)
class MCDPGVideoEmbedTest {

    private val server = MockWebServer()
    private val responses = mutableMapOf<String, MockResponse>()

    @Before
    fun install() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = responses[request.path!!.substringBefore('?')]
                // Robolectric's audio track counts what it is given as played, so a stream ends once it is all in: it
                // comes in slowly, and does not end while a test runs.
                ?: if (request.path == "/clip.wav") MockResponse().setBody(Buffer().write(silentWav())).throttleBody(32_000, 1, TimeUnit.SECONDS)
                else MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            if (it is AmaliaNetworkModule) AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')) else it
        }
        AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), installed)
    }

    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // The screens close, and with them their players.
        screens.forEach { it.pause().stop().destroy() }
        server.shutdown()
    }

    private val production: MockResponse get() = MockResponse().setHeader("Content-Type", "application/json").setBody(
        """{"id":"42","title":"Het nieuws van vandaag","durationMs":65000,"authLevel":"free",
          "streams":[{"type":"progressive","quality":"360p","url":"https://cdn.invalid/42-360.mp4"},
                     {"type":"adaptive","url":"${server.url("/clip.wav")}"}]}""",
    )

    /** Ten minutes of 16-bit mono silence at 8 kHz, as a WAV file. */
    private fun silentWav(): ByteArray = ByteBuffer.allocate(44 + 9_600_000).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(36 + 9_600_000).put("WAVE".toByteArray())
        put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
        put("data".toByteArray()).putInt(9_600_000)
    }.array()

    private fun showEmbed(id: String) = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screens += it }.get().also {
        it.setContent { MCDPGVideoEmbed(productionId = id) }
    }.window.decorView

    private fun play(view: android.view.View) {
        click(view, "Afspelen")
        // The player's clock runs only as the main looper's does.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); "Pauzeren" in texts(view) }
        assertTrue(texts(view).toString(), "Pauzeren" in texts(view))
    }

    @Test
    fun theEmbedLoadsItsProductionAndPlaysItWithItsControls() {
        responses["/v1/embed/video/42"] = production
        val view = showEmbed("42")

        idleUntil { "Afspelen" in texts(view) }
        assertTrue(texts(view).toString(), "1:05" in texts(view))
        // The SDK asks for its config too: the embed's request carries the playback options.
        val paths = generateSequence { server.takeRequest(1, TimeUnit.SECONDS)?.path }.toList()
        assertTrue(paths.toString(), paths.any { it.startsWith("/v1/embed/video/42?options=UUUUU_default") })

        // A tap on play hands the stream to a player: its controls offer the pause, and the screen stays on.
        play(view)
        val window = (screens.single().get() as ComponentActivity).window
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // The play button's own semantics carry no click: a finger taps it.
        tap(view, "Pauzeren")
        idleUntil { "Afspelen" in texts(view) }
        assertEquals(0, window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Test
    fun theFullscreenButtonHandsThePlayingVideoToTheFullscreenScreen() {
        responses["/v1/embed/video/42"] = production
        val view = showEmbed("42")
        idleUntil { "Afspelen" in texts(view) }
        play(view)

        // The icon buttons carry no label: the fullscreen one is the last of the controls.
        fun all(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        roots(view).flatMap(::all).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil()
        val intent = shadowOf(screens.single().get()).nextStartedActivityForResult.intent
        assertEquals(VideoFullscreenActivity::class.java.name, intent.component?.className)

        // The fullscreen screen takes the same player over, still playing.
        val fullscreen = Robolectric.buildActivity(VideoFullscreenActivity::class.java, intent).setup().also { screens += it }
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); "Pauzeren" in texts(fullscreen.get().window.decorView) }
        assertTrue(texts(fullscreen.get().window.decorView).toString(), "Pauzeren" in texts(fullscreen.get().window.decorView))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapLoadsAgain() {
        responses["/v1/embed/video/43"] = MockResponse().setResponseCode(500)
        val view = showEmbed("43")

        idleUntil { "Deze video is niet (meer) beschikbaar" in texts(view) }
        assertTrue("500" in texts(view))

        responses["/v1/embed/video/43"] = production
        click(view, "Deze video is niet (meer) beschikbaar")
        idleUntil { "Afspelen" in texts(view) }
        assertTrue("1:05" in texts(view))
    }
}
