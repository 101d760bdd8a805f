/*
 * Checks that the video player coordinator manages players by key, using the SDK already installed
 * under the "test" Koin. A local server hands out a generated WAV clip and answers every other
 * path with 404. Two players are created with random keys: the first is expected to reach
 * `Playing`, and the second, pointing at a missing stream, is expected to end in `Error` while the
 * first is left `Paused`. Waiting is done by advancing the main looper's clock in `waitFor`.
 * Tracking events are then filtered to video player events and checked, and destroying a key
 * releases its player and removes it from `findPlayer`.
 */
package nl.garnolin.mcdpg.amalia.player.video

import android.content.Context
import android.os.Looper
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.media3.common.VideoSize
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.player.video.coordinator.AmaliaVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaAspectRatio
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoAuthLevel
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoMediaId
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayableContent
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoViewHolder
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.player.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.TrackingObserverPool
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's SDK creates players by key through the coordinator; a player
 * loads its stream from the server and plays, a stream the server refuses ends in the error state,
 * and a player that starts pauses the others; each is tracked. A destroyed player is released and
 * forgotten.
 */
@RunWith(RobolectricTestRunner::class)
class AmaliaVideoPlayerCoordinatorTest {

    /**
     * Built and started on loopback with port 0, so the OS picks a free port; each test instance
     * gets its own server, which `stop` shuts down.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Only "/clip.wav" gets audio. MockWebServer gives a 404 the reason "Client Error",
            // which the error check at 580 expects.
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/clip.wav") MockResponse().setBody(Buffer().write(silentWav())) else MockResponse().setResponseCode(404)
        }
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun playersLoadTheirStreamPlayFailAndPauseEachOther() {
        val context = RuntimeEnvironment.getApplication()
        // This test installs nothing itself; it uses the Koin already registered under "test".
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        val coordinator = koin.get<AmaliaVideoPlayerCoordinator>()
        val events = mutableListOf<MCDPGTrackingEvent>()
        koin.get<TrackingObserverPool>().addObserver { events += it }
        val first = AmaliaVideoPlayerKey(UUID.randomUUID())
        val second = AmaliaVideoPlayerKey(UUID.randomUUID())

        // The media id equals the path, so tracking's "content_id" is the path, as checked at 585.
        val player = coordinator.createPlayer(first, playable("/clip.wav"), TestView(context))
        assertSame(player, coordinator.findPlayer(first))
        // Right after creation nothing has loaded yet; loading goes on only as `waitFor` runs the
        // looper.
        assertEquals(AmaliaVideoPlayerPlaybackState.Inactive.Unstarted, player.playbackState())
        waitFor { player.playbackState() is AmaliaVideoPlayerPlaybackState.Content.Playing }

        val failing = coordinator.createPlayer(second, playable("/missing.mp4"), TestView(context))
        waitFor { failing.playbackState() is AmaliaVideoPlayerPlaybackState.Content.Error }
        assertEquals(AmaliaNetworkException.HttpError(404, "Client Error"), (failing.playbackState() as AmaliaVideoPlayerPlaybackState.Content.Error).exception)
        // Only the class is compared, because the paused position depends on how long the first
        // player played.
        assertEquals(AmaliaVideoPlayerPlaybackState.Content.Paused::class, player.playbackState()::class)

        // Tracking heard each player start, the first pause and the second fail.
        val tracked = events.filter { it.type == MCDPGTrackingEvent.Type.Video.Player }.map { it.params["content_id"] to it.eventName }
        // `take(2)` pins the first player's init and start as the first two events; the later
        // events interleave between the two players.
        assertEquals(listOf("/clip.wav" to "player_init", "/clip.wav" to "player_start"), tracked.take(2))
        // `containsAll` ignores order, because the pause and the error may be tracked in either
        // order.
        assertTrue(tracked.containsAll(listOf("/clip.wav" to "player_pause", "/missing.mp4" to "player_error")))
        // Local playback is never reported as cast.
        assertEquals(setOf("false"), events.filter { it.type == MCDPGTrackingEvent.Type.Video.Player }.map { it.params["player_cast"] }.toSet())

        coordinator.destroyPlayer(first)
        // Released right after `destroyPlayer`, and the key no longer finds the player.
        assertEquals(AmaliaVideoPlayerPlaybackState.Inactive.Released, player.playbackState())
        assertNull(coordinator.findPlayer(first))
        // The second player is destroyed as well, so neither player outlives the test.
        coordinator.destroyPlayer(second)
    }

    /**
     * Reads the latest emitted state; `last()` throws if the flow has emitted nothing yet.
     */
    private fun AmaliaVideoPlayer.playbackState() = stateFlow.replayCache.last().playbackState

    private fun playable(path: String) = AmaliaVideoPlayable(
        mediaId = AmaliaVideoMediaId(path),
        aspectRatio = AmaliaAspectRatio.DEFAULT,
        authLevel = AmaliaVideoAuthLevel.FREE,
        playableContent = AmaliaVideoPlayableContent.Video(server.url(path).toString()),
        playbackOptions = MCDPGVideoPlaybackOptions(loop = true),
        trackingParameters = AmaliaVideoTrackingParameters(
            null, "session", AmaliaVideoPlayerPlaybackMode.NativeEmbedded, AmaliaVideoStartingMethod.ClickToPlay,
        ),
    )

    /** Runs the main looper, with the clock moving, until [done] (or fails after 10 s). */
    private fun waitFor(done: () -> Boolean) {
        // Stops after 10 s of wall time, then the final `assertTrue` fails the test if `done` is
        // still false.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            // Each pass advances the looper's clock by 10 ms; the player's clock only moves as the
            // looper's does. The real 5 ms sleep gives the server and loader threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    /** A minute of 16-bit mono silence at 8 kHz, as a WAV file. */
    private fun silentWav(): ByteArray {
        // 60 s × 8,000 samples/s × 2 bytes = 960,000 bytes of samples.
        val data = 960_000
        // 44 bytes of WAV header come before the samples; `allocate` zero-fills the buffer, so the
        // samples are silence.
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size counts everything after its first 8 bytes: 44 − 8 = 36, plus the data.
            put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            // This is a 16-byte fmt chunk: PCM (1), one channel, 8,000 Hz, 16,000 bytes/s, 2-byte
            // blocks, 16 bits per sample.
            put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
            put("data".toByteArray()).putInt(data)
        }.array()
    }

    /**
     * Gives the player a real `SurfaceView` and uses the frame itself as both ad container and ad
     * view group; video size changes are ignored.
     */
    private class TestView(context: Context) : FrameLayout(context), AmaliaVideoViewProvider {
        private val surface = SurfaceView(context)
        override val viewHolder = AmaliaVideoViewHolder.FRAME
        override fun getSurfaceView() = surface
        override fun getAdContainer() = this
        override fun getAdViewGroup() = this
        override fun updateVideoSize(size: VideoSize) {}
    }
}
