/*
 * Builds a ControlledVideoView in a set-up activity, keys it "inline", and gives it a URL source
 * from a local server that answers 404 to every request, so loads and ad target calls fail. One
 * test follows the controls from idle to an error, one opens and closes fullscreen, and one opens
 * PiP in a host container and closes it with the React Native command. tearDown releases the pool
 * key, clears MCDPGPipManager's static references and stops the server.
 */
package com.pellatix.videoplayer.amalia.view.combined

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReactApplicationContext
import com.pellatix.amalia.fulscreen.AmaliaRnFullscreenVideoActivity
import com.pellatix.amalia.video.manager.MCDPGPlayerManagerCommander
import com.pellatix.amalia.video.rn.MCDPGVideoModule
import com.pellatix.videoplayer.amalia.data.api.service.AmaliaApiFactory
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.pip.MCDPGPipManager
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.view.controls.skins.DefaultPlayerSkin
import com.pellatix.videoplayer.amalia.view.fullscreen.IAmaliaFullscreenActivity
import com.pellatix.videoplayer.amalia.view.video.PipVideoView
import java.lang.ref.WeakReference
import java.net.InetAddress
import nl.pellatix.edition.ui.idleUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The player controls, fullscreen video and in-app picture-in-picture, on the inline video view that React Native's
 * screens hold; the module sets the SDK up as the older app does.
 */
@RunWith(RobolectricTestRunner::class)
class ControlledVideoViewTest {
    private val server = MockWebServer()
    /**
     * Both lateinit fields are set in setUp before each test.
     */
    private lateinit var host: AppCompatActivity
    private lateinit var view: ControlledVideoView

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Every request, for the clip or for an ad tag, gets a 404.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        AmaliaApiFactory.targetBaseUrl = server.url("/").toString()
        // The module instance is not kept; only constructing it is needed.
        MCDPGVideoModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        // setup() drives the activity through create, start and resume, so the view is attached to
        // a resumed screen.
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        view = ControlledVideoView(host)
        host.setContentView(view)
        view.playerKey = "inline"
        view.source = MediaSource.Url(contentUri = server.url("/clip.mp4").toString(), duration = 125_000)
        // Runs the tasks posted on the main looper while the view was bound, so they are done
        // before the tests read the controls.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        PlayerManagerPool.release("inline")
        MCDPGPipManager.activity = null
        MCDPGPipManager.pipContainer = null
        server.shutdown()
    }

    /**
     * The cast fails with a ClassCastException if the controls use another skin.
     */
    private val skin get() = view.controls.playerSkin as DefaultPlayerSkin

    @Test
    fun theControlsShowTheSourceThenTheLoaderThenTheErrorOfAFailedStream() {
        val b = view.controls.B
        assertEquals(View.VISIBLE, skin.b.playPause.visibility)
        assertEquals(View.VISIBLE, b.thumbnail.visibility)
        assertEquals(View.VISIBLE, b.duration.visibility)
        // The duration is in milliseconds: 125000 ms is 125 seconds, or 2 minutes 5 seconds.
        assertEquals("2:05", b.durationLabel.text.toString())

        // Playing requests /clip.mp4, which gets the 404.
        skin.b.playPause.performClick()
        // ExoPlayer retries a refused load on its clock, which Robolectric moves with the main looper's
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); view.playerManager.contentState is ContentState.Error }
        assertEquals(View.VISIBLE, b.errorContainer.visibility)
        // The message must be some text, a space, then a parenthesized token without spaces; the
        // message itself is the failure text.
        assertTrue(b.errorMessage.text.toString(), b.errorMessage.text.matches(Regex(".+ \\(\\S+\\)")))
        // The loader is hidden with INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, b.loaderContainer.visibility)
    }

    @Test
    fun theFullscreenButtonOpensTheFullscreenScreenAndBackReturnsThePlayerToTheInlineView() {
        skin.b.fullscreen.performClick()
        // Robolectric records started intents instead of launching them, so the test takes the
        // intent and starts the screen itself below.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AmaliaRnFullscreenVideoActivity::class.java.name, intent.component?.className)
        assertEquals("inline", intent.getStringExtra(IAmaliaFullscreenActivity.ARG_PLAYER_KEY))
        assertEquals(IAmaliaFullscreenActivity.STARTUP_MODE_FROM_INLINE, intent.getStringExtra(IAmaliaFullscreenActivity.ARG_STARTUP_MODE))
        // The manager is marked fullscreen as soon as the intent is sent, before the fullscreen
        // screen exists.
        assertTrue(view.playerManager.uiState.isFullscreen)

        // The screen is built from the recorded intent, so it reads the same player key and
        // startup mode.
        val screen = Robolectric.buildActivity(AmaliaRnFullscreenVideoActivity::class.java, intent).setup()
        // While the screen is open, the manager's controls reference points to the fullscreen
        // view's controls.
        assertSame(screen.get().controlledVideoView.controls, view.playerManager.controls?.get())
        screen.get().onBackPressed()
        assertTrue(screen.get().isFinishing)
        // Back finishes the screen and clears the fullscreen flag.
        assertEquals(false, view.playerManager.uiState.isFullscreen)
        screen.destroy()
        // Once the screen is destroyed, the reference returns to the inline view's controls.
        assertSame(view.controls, view.playerManager.controls?.get())
    }

    @Test
    fun thePipButtonShowsThePlayerInTheHostsPipContainerAndTheRnCommandClosesIt() {
        // the host screen names its PiP container, as the older app's screen would
        val container = FrameLayout(host).also { (view.parent as android.view.ViewGroup).addView(it, 0, 0) }
        // MCDPGPipManager holds the host and container only through WeakReferences, which tearDown
        // clears.
        MCDPGPipManager.activity = WeakReference(host)
        MCDPGPipManager.pipContainer = WeakReference(container)
        // Makes this the most recently used manager; the pool takes the largest timeLastUsed as
        // active.
        view.playerManager.timeLastUsed = System.currentTimeMillis()

        skin.b.togglePip.performClick()
        assertTrue(container.getChildAt(0) is PipVideoView)
        assertEquals(View.VISIBLE, container.visibility)
        // The container gets a non-zero size, though it was added at 0 by 0.
        assertTrue(container.layoutParams.width > 0 && container.layoutParams.height > 0)
        assertTrue(view.playerManager.uiState.isPip)

        // The React Native command "togglePip" with the argument false closes PiP.
        MCDPGPlayerManagerCommander.handleCommand(view, view.playerManager, "togglePip", JavaOnlyArray.of(false))
        assertEquals(0, container.childCount)
        // Closing removes the PiP view and hides the container with GONE.
        assertEquals(View.GONE, container.visibility)
        assertEquals(false, view.playerManager.uiState.isPip)
    }
}
