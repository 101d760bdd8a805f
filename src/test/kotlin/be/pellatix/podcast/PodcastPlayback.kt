package be.pellatix.podcast

import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import be.pellatix.podcast.service.MediaPlaybackService
import java.net.InetAddress
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import nl.garnolin.mcdpg.amalia.player.audio.ShadowAudioPlayerServiceBinding
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The podcast playback service, with the Omny API of a local server that serves one programme of [organisation] and
 * its ten-second clip "c1", and a [SessionRouter] between its session and the controllers of the test. The service
 * starts at once for that organisation or, [whenBound], as Android starts it: at the app's first binding, before the
 * app has set any organisation.
 */
class PodcastPlayback(private val organisation: String = "org-1", whenBound: Boolean = false) : AutoCloseable {
    private val server = MockWebServer()
    val service = Robolectric.buildService(MediaPlaybackService::class.java)
    private lateinit var router: SessionRouter

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/api/orgs/$organisation/programs" -> MockResponse().setBody("""{"Programs":[{"Id":"p1","Name":"Het Nieuws"}]}""")
                "/api/orgs/$organisation/clips/c1" -> MockResponse().setBody(
                    """{"Id":"c1","Title":"Aflevering 1","ProgramId":"p1","DurationSeconds":10,"AudioUrl":"${server.url("/audio/c1.mp3")}"}"""
                )
                "/audio/c1.mp3" -> MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(silentMp3())
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        PodcastConfig.apiBaseUrl = server.url("/").toString().trimEnd('/')
        PodcastConfig.trackerBaseUrl = PodcastConfig.apiBaseUrl
        if (whenBound) {
            ShadowAudioPlayerServiceBinding.createPodcastService = ::create
        } else {
            PodcastConfig.organisationId = organisation
            create()
        }
    }

    private fun create() {
        service.create()
        router = SessionRouter(service.get())
    }

    /** The session state the service's own controller reads. */
    fun state() = service.get().mediaController.playbackState?.state

    /** Lets [controller] hear the session's metadata. */
    fun attach(controller: MediaControllerCompat) = router.attach(controller)

    override fun close() {
        ShadowAudioPlayerServiceBinding.podcastServiceBindable = false
        ShadowAudioPlayerServiceBinding.createPodcastService = null
        if (::router.isInitialized) service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }

    /** Ten seconds of MPEG audio frames (128 kbit/s, 44.1 kHz) holding silence. */
    private fun silentMp3() = Buffer().apply {
        repeat(383) {
            write(byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x64))
            write(ByteArray(413))
        }
    }

    companion object {
        /** Runs the main looper, and the clock the player's loop waits on, until [done] holds (at most 10 s). */
        fun waitFor(done: () -> Boolean) {
            val until = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(10)
            }
        }
    }
}
