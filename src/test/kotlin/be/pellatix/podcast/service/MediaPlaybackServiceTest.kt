/*
 * Runs MediaPlaybackService against a MockWebServer answering as the Omny API, with the paused
 * looper, so main-thread work runs only when a test idles it. Each test points PodcastConfig at
 * the server, creates the service and reaches the session's callback by reflection through
 * MediaSessionCompat's mImpl and getCallback. It then asks the callback to play "c1". Each test
 * polls, idling the main looper and sleeping so network and player threads can work, until the
 * controller reports buffering or playing or 10 s pass. The first test also checks the request
 * order and the catalog entry; the second shows that a failing programme list does not keep the
 * clip from being prepared.
 */
package be.pellatix.podcast.service

import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import be.pellatix.podcast.PodcastConfig
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Background playback: the service loads the Omny programs, prepares a clip by media id through
 * its media session and keeps the clip in its catalog.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MediaPlaybackServiceTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own server, which tearDown
     * shuts down.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aClipIsPreparedByMediaIdFromTheOmnyApi() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/api/orgs/org-1/programs" -> MockResponse().setBody(
                    """{"Programs":[{"Id":"p1","Name":"Het Nieuws"},{"Id":"p2","Name":"De Sport"}]}"""
                )
                "/api/orgs/org-1/clips/c1" -> MockResponse().setBody(
                    """{"Id":"c1","Title":"Aflevering 1","ProgramId":"p1","DurationSeconds":90,"AudioUrl":"${server.url("/audio/c1.mp3")}"}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Port 0 lets the system pick a free port; server.url reports it.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // url("/") ends in a slash; trimming it lets the service's own "/api/..." paths join
        // without a double slash.
        PodcastConfig.apiBaseUrl = server.url("/").toString().trimEnd('/')
        PodcastConfig.organisationId = "org-1"

        // create alone is enough for the session and its callback to exist.
        val controller = Robolectric.buildService(MediaPlaybackService::class.java).create()
        val service = controller.get()
        // Robolectric's framework media session hands transport controls to no one: the session's
        // own callback (the ExoPlayer connector) gets the request as a controller would send it
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(service.mediaSession)
        val callback = impl.javaClass.getMethod("getCallback").apply { isAccessible = true }.invoke(impl) as MediaSessionCompat.Callback
        // Null extras: the media id alone selects the clip.
        callback.onPlayFromMediaId("c1", null)

        val paths = mutableListOf<String?>()
        val deadline = System.currentTimeMillis() + 10_000
        // Buffering is accepted as well as playing: the audio path answers 404 here, so playing
        // may never be reached.
        while (System.currentTimeMillis() < deadline &&
            service.mediaController.playbackState?.state !in listOf(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING)
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // takeRequest blocks when nothing is queued, so only the requestCount requests already
        // received are taken.
        repeat(server.requestCount) { paths.add(server.takeRequest().path) }
        // Only the first two requests are compared: the programmes come before the clip, and later
        // requests are not checked.
        assertEquals(listOf("/api/orgs/org-1/programs", "/api/orgs/org-1/clips/c1"), paths.take(2))
        assertTrue(service.mediaController.playbackState.state in listOf(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING))
        val clip = service.let { s ->
            val catalog = MediaPlaybackService::class.java.getDeclaredField("catalog").apply { isAccessible = true }.get(s)
                as be.pellatix.podcast.service.catalog.PodcastCatalog
            // The catalog is keyed by "__CLIPS__" and then by clip id; !! fails the test when
            // either entry is missing.
            catalog["__CLIPS__"]!!["c1"]!!
        }
        // the clip's artist is its programme's name, known from the programme list
        assertEquals("Het Nieuws", clip.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        // DurationSeconds 90 becomes 90 × 1000 = 90 000 ms.
        assertEquals(90_000L, clip.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        // Destroying and then idling runs the service's release work before the next test.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aClipIsStillPreparedWhenTheProgramsRequestFails() {
        // Every path but the clip, including the programme list and the audio, answers 500.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/api/orgs/org-1/clips/c1" -> MockResponse().setBody(
                    """{"Id":"c1","Title":"Aflevering 1","ProgramId":"p1","DurationSeconds":90,"AudioUrl":"${server.url("/audio/c1.mp3")}"}"""
                )
                else -> MockResponse().setResponseCode(500)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        PodcastConfig.apiBaseUrl = server.url("/").toString().trimEnd('/')
        PodcastConfig.organisationId = "org-1"

        val controller = Robolectric.buildService(MediaPlaybackService::class.java).create()
        val service = controller.get()
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(service.mediaSession)
        val callback = impl.javaClass.getMethod("getCallback").apply { isAccessible = true }.invoke(impl) as MediaSessionCompat.Callback
        callback.onPlayFromMediaId("c1", null)

        // a failed programme list ends the loading, so the clip is still asked for and prepared
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline &&
            service.mediaController.playbackState?.state !in listOf(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING)
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // With ?., a missing state fails the assertion instead of throwing.
        assertTrue(service.mediaController.playbackState?.state in listOf(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
