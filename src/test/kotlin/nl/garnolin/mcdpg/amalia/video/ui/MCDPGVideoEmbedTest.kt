package nl.garnolin.mcdpg.amalia.video.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.WindowManager
import nl.garnolin.mcdpg.amalia.player.video.coordinator.AmaliaVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.video.ui.fullscreen.VideoFullscreenActivity
import org.junit.Assert.assertFalse
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.activity.compose.setContent
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.roots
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
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.data.repository.AmaliaVideoRepository
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The embed of a production id loads the production from the world API
 * on a local server, plays it and hands its player to the fullscreen screen; a failed load shows the error, and a tap
 * on it loads again.
 */
@RunWith(RobolectricTestRunner::class)
class MCDPGVideoEmbedTest {

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    private val server = MockWebServer()
    private val responses = mutableMapOf<String, MockResponse>()

    private val adTagRequests = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun install() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/v1/video/adtag") adTagRequests += request.body.readUtf8()
                return responses[request.path!!.substringBefore('?')]
                    ?: if (request.path == "/clip.wav") clip().also { clipRequests++ } else MockResponse().setResponseCode(404)
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        installSdk(videoFeatures = emptySet())
    }

    /** The app's SDK, its world API on the local server and its video features those that a host turns on. */
    private fun installSdk(videoFeatures: Set<MCDPGVideoFeature>) {
        val installed = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
            when (it) {
                is AmaliaNetworkModule -> AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/'))
                is AmaliaVideoUiModule -> AmaliaVideoUiModule { videoFeatures }
                else -> it
            }
        }
        AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), installed)
    }

    @After
    fun stop() = server.shutdown()

    private val production: MockResponse get() = production("/clip.wav")

    private fun production(stream: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(
        """{"id":"42","title":"Het nieuws van vandaag","durationMs":65000,"authLevel":"free",
          "streams":[{"type":"progressive","quality":"360p","url":"https://cdn.invalid/42-360.mp4"},
                     {"type":"adaptive","url":"${server.url(stream)}"}]}""",
    )

    @Volatile private var clipRequests = 0

    /**
     * The stream, 100 kB (about 6 s) every 4 s: Robolectric's audio track takes sound as fast as it comes, so the player
     * plays what it has at once and then waits for more, with its controls up.
     */
    private fun clip() = MockResponse().setBody(Buffer().write(silentWav())).throttleBody(100_000, 4, TimeUnit.SECONDS)

    /** A minute of 16-bit mono silence at 8 kHz, as a WAV file. */
    private fun silentWav(): ByteArray = ByteBuffer.allocate(44 + 960_000).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(36 + 960_000).put("WAVE".toByteArray())
        put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
        put("data".toByteArray()).putInt(960_000)
    }.array()

    private var host: ComponentActivity? = null
    private var hostController: ActivityController<ComponentActivity>? = null

    private fun showEmbed(id: String) = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { hostController = it }.get().also {
        host = it
        it.setContent { MCDPGVideoEmbed(productionId = id) }
    }.window.decorView

    @Test
    fun theEmbedLoadsItsProductionPlaysItAndHandsItsPlayerToFullscreen() {
        responses["/v1/embed/video/42"] = production
        val view = showEmbed("42")

        idleUntil { "Afspelen" in texts(view) }
        assertTrue(texts(view).toString(), "1:05" in texts(view))
        // The SDK asks for its config too: the embed's request carries the playback options.
        val paths = generateSequence { server.takeRequest(1, TimeUnit.SECONDS)?.path }.toList()
        assertTrue(paths.toString(), paths.any { it.startsWith("/v1/embed/video/42?options=UUUUU_default") })

        // A tap on play hands the stream to a player: it plays what it has, and its controls show where it stands.
        click(view, "Afspelen")
        // The player's clock runs only as the main looper's does.
        fun position(root: android.view.View) = texts(root).firstOrNull { it.endsWith(" / 1:00") && it.substringBefore(" / ").any { c -> c in '1'..'9' } }
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); position(view) != null }
        assertTrue(texts(view).toString(), position(view) != null)

        // The fullscreen button (the controls' last, unlabelled one) opens the fullscreen screen on the same player, where it stands.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        roots(view).flatMap { it.all() }.last { SemanticsActions.OnClick in it.config && it.texts().isEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { shadowOf(host!!).peekNextStartedActivityForResult() != null }
        val started = shadowOf(host!!).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val fullscreen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        idleUntil { position(fullscreen.window.decorView) != null }
        assertTrue(texts(fullscreen.window.decorView).toString(), position(fullscreen.window.decorView) != null)
        assertEquals(1, clipRequests)
        fullscreen.finish()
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

    /**
     * A playing video keeps the screen on until it pauses, also while it loads; the
     * embed counts the videos it loaded, so a load after a failed play asks the ad server for the next pre-roll.
     */
    @Test
    fun aPlayingVideoKeepsTheScreenOnAndALoadAfterAPlayCountsAsTheNext() {
        responses["/v1/embed/video/42"] = production
        val view = showEmbed("42")
        fun screenOn() = host!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        idleUntil { "Afspelen" in texts(view) }
        assertFalse(screenOn())
        click(view, "Afspelen")
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); screenOn() }
        assertTrue(screenOn())
        // It plays what it has, then loads more: leaving the screen then pauses it, and the screen may turn off.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); "Bezig met laden" in texts(view) }
        hostController!!.pause().stop()
        idleUntil { !screenOn() }
        assertFalse(screenOn())

        responses["/v1/embed/video/44"] = production("/missing.wav")
        val failing = showEmbed("44")
        idleUntil { "Afspelen" in texts(failing) }
        click(failing, "Afspelen")
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        fun retry() = roots(failing).flatMap { it.all() }.singleOrNull { SemanticsActions.OnClick in it.config && "Afspelen" !in it.texts() }
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); "Afspelen" !in texts(failing) && retry() != null }
        retry()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { "Afspelen" in texts(failing) }
        assertEquals(listOf(0, 0, 1), adTagRequests.map { Regex("\"preRollType\":(\\d+)").find(it)!!.groupValues[1].toInt() })
    }

    /**
     * With the host's feature on, fullscreen video offers picture-in-picture; there the
     * window's buttons broadcast "broadcast_control", which pauses and plays the video; closing the window closes the screen.
     */
    @Test
    fun withTheFeatureFullscreenOffersPictureInPictureWhoseButtonsPauseAndPlay() {
        installSdk(videoFeatures = setOf(MCDPGVideoFeature.PictureInPicture))
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        responses["/v1/embed/video/42"] = production
        val view = showEmbed("42")
        idleUntil { "Afspelen" in texts(view) }
        click(view, "Afspelen")
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); "Pauzeren" in texts(view) }
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        fun unlabelled(root: android.view.View) = roots(root).flatMap { it.all() }.filter { SemanticsActions.OnClick in it.config && it.texts().isEmpty() }
        unlabelled(view).last().config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { shadowOf(host!!).peekNextStartedActivityForResult() != null }
        val started = shadowOf(host!!).nextStartedActivityForResult.intent
        val fullscreenController = Robolectric.buildActivity(VideoFullscreenActivity::class.java, started).setup()
        val fullscreen = fullscreenController.get()
        val screenView = fullscreen.window.decorView
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); unlabelled(screenView).isNotEmpty() }
        // The picture-in-picture button stands in the top half; volume and fullscreen buttons at the bottom.
        assertTrue(texts(screenView).toString(), unlabelled(screenView).any { it.boundsInRoot.bottom < screenView.height / 2 })

        val player = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaVideoPlayerCoordinator>()
            .findPlayer(started.getParcelableExtra<AmaliaVideoPlayerKey>("playerKey")!!)!!
        fun state() = player.stateFlow.replayCache.last().playbackState
        fullscreen.onPictureInPictureModeChanged(true, fullscreen.resources.configuration)
        idleUntil()
        fun control(type: Int) = fullscreen.sendBroadcast(Intent("broadcast_control").setPackage(fullscreen.packageName).putExtra("control_type", type))
        // Playing, or waiting for more of the stream to play it.
        fun playing() = state().let { it is AmaliaVideoPlayerPlaybackState.Content.Playing || (it as? AmaliaVideoPlayerPlaybackState.Content.Buffering)?.playWhenReady == true }
        control(2)
        idleUntil { !playing() }
        assertFalse(state().toString(), playing())
        control(1)
        idleUntil { playing() }
        assertTrue(state().toString(), playing())

        // Closing the window of a paused video (the screen is stopped, then leaves picture-in-picture) closes the screen.
        control(2)
        idleUntil { !playing() }
        fullscreenController.pause().stop()
        fullscreen.onPictureInPictureModeChanged(false, fullscreen.resources.configuration)
        idleUntil { fullscreen.isFinishing }
        assertTrue(fullscreen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(fullscreen).resultCode)
    }

    /** The SDK's id of this installation goes with each recommendations request, the same each time. */
    @Test
    fun recommendationsAreAskedForWithTheInstallationsDeviceId() = runBlocking {
        responses["/v1/embed/video/42/recommendations"] =
            MockResponse().setHeader("Content-Type", "application/json").setBody("""{"recommendationId":"r1","videos":[]}""")
        val repository = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaVideoRepository>()
        repeat(2) { assertTrue(repository.getEmbedRecommendations("42") is AmaliaResult.Success) }

        val ids = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }
            .filter { it.path!!.startsWith("/v1/embed/video/42/recommendations") }.map { it.getHeader("x-mychannels-device-id") }.toList()
        assertEquals(2, ids.size)
        assertTrue(ids.toString(), !ids[0].isNullOrBlank() && ids[0] == ids[1])
    }
}
