package be.pellatix.podcast.ui.dialog

import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.podcast.PodcastConfig
import be.pellatix.podcast.R
import be.pellatix.podcast.SessionRouter
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.model.PodcastType
import be.pellatix.podcast.service.MediaPlaybackService
import be.pellatix.podcast.ui.activity.notification.PodcastNotificationActivity
import be.pellatix.podcast.ui.mediacontrols.MediaControls
import java.net.InetAddress
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.LooperMode

/**
 * The podcast dialog plays a clip of the Omny API (a local server) through the background playback service and
 * shows it; its controls command the service's player.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PodcastDialogTest {
    private val server = MockWebServer()
    private lateinit var service: ServiceController<MediaPlaybackService>
    private lateinit var dialog: PodcastDialog
    private lateinit var router: SessionRouter

    @Before
    fun openTheDialog() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/api/orgs/org-1/programs" -> MockResponse().setBody("""{"Programs":[{"Id":"p1","Name":"Het Nieuws"}]}""")
                "/api/orgs/org-1/clips/c1" -> MockResponse().setBody(
                    """{"Id":"c1","Title":"Aflevering 1","ProgramId":"p1","DurationSeconds":10,"AudioUrl":"${server.url("/audio/c1.mp3")}"}"""
                )
                "/audio/c1.mp3" -> MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(silentMp3())
                else -> MockResponse()
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        PodcastConfig.apiBaseUrl = server.url("/").toString().trimEnd('/')
        PodcastConfig.trackerBaseUrl = PodcastConfig.apiBaseUrl
        PodcastConfig.organisationId = "org-1"
        service = Robolectric.buildService(MediaPlaybackService::class.java).create()
        router = SessionRouter(service.get())

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog = PodcastDialog.newInstance(PodcastInfo("c1", PodcastType.CLIP, PodcastInfo.SOURCE_OMNY))
        dialog.show(activity.supportFragmentManager, "podcast")
        waitFor { dialog.isAdded && dialog.VM.mediaBrowserConnection.isConnected.value == true }
        router.attach(dialog.VM.mediaBrowserConnection.mediaControllerCompat!!)
    }

    @After
    fun tearDown() {
        dialog.dismissAllowingStateLoss()
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }

    @Test
    fun theDialogShowsTheClipItPlays() {
        val title = dialog.requireView().findViewById<TextView>(R.id.podcast_title)
        waitFor { title.text.toString() == "Aflevering 1" }
        assertEquals("Aflevering 1", title.text.toString())
        // its programme, known from the programme list
        assertEquals("Het Nieuws", dialog.requireView().findViewById<TextView>(R.id.podcast_subtitle).text.toString())
        assertTrue(PodcastDialog.isOpened())
    }

    @Test
    fun playPauseOfTheControlsPausesAndResumesThePlayer() {
        val controls = dialog.requireView().findViewById<MediaControls>(R.id.media_controls)
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING && shown() == PlaybackStateCompat.STATE_PLAYING }

        controls.binding.playPauseImageButton.performClick()
        waitFor { state() == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())

        waitFor { shown() == PlaybackStateCompat.STATE_PAUSED }
        controls.binding.playPauseImageButton.performClick()
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
    }

    @Test
    fun theNotificationScreenOpensTheDialogOfWhatPlaysAndClosesWithIt() {
        waitFor { shown() == PlaybackStateCompat.STATE_PLAYING }
        dialog.dismiss()
        val screen = Robolectric.buildActivity(PodcastNotificationActivity::class.java).setup().get()
        waitFor { screen.VM.mediaBrowserConnection.isConnected.value == true }
        router.attach(screen.VM.mediaBrowserConnection.mediaControllerCompat!!)
        waitFor { screen.supportFragmentManager.findFragmentByTag("podcast") != null }
        val opened = screen.supportFragmentManager.findFragmentByTag("podcast") as PodcastDialog
        assertEquals("c1", opened.requireArguments().getParcelable<PodcastInfo>("podcastInfo")!!.id)

        opened.dismiss()
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    private fun state() = service.get().mediaController.playbackState?.state

    private fun shown() = dialog.VM.mediaBrowserConnection.playbackState.value?.state

    /** Runs the main looper, and the clock the player's loop waits on, until [done] holds (at most 10 s). */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Ten seconds of MPEG audio frames (128 kbit/s, 44.1 kHz) holding silence. */
    private fun silentMp3() = Buffer().apply {
        repeat(383) {
            write(byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x64))
            write(ByteArray(413))
        }
    }
}
