/*
 * Tests the React Native video module. startFullscreenVideo must ignore a source of unknown type.
 * For a url source it must start AmaliaRnFullscreenVideoActivity with the player key and the
 * MediaSource.Url as extras, and that screen must show the pooled player for the key with the same
 * source. pauseAll and stopAll must reach a pooled player only once the main looper runs, and must
 * leave a playing podcast alone. stopAllIncludingPodcast stops the podcast as well.
 */
package com.pellatix.amalia.video.rn

import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.podcast.PodcastPlayback
import be.pellatix.podcast.PodcastPlayback.Companion.waitFor
import be.pellatix.podcast.utils.InjectorUtils
import com.pellatix.amalia.video.manager.silentWav
import com.pellatix.videoplayer.amalia.player.state.ContentState
import java.net.InetAddress
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.activity.ComponentActivity
import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.pellatix.amalia.fulscreen.AmaliaRnFullscreenVideoActivity
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import com.pellatix.videoplayer.amalia.view.fullscreen.IAmaliaFullscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MCDPGVideoModuleTest {

    @Test
    fun startFullscreenVideoOpensTheFullscreenScreenWithThePlayerAndSource() {
        val app = RuntimeEnvironment.getApplication()
        val module = MCDPGVideoModule(ReactApplicationContext(app))
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // a source of an unknown kind opens nothing
        module.startFullscreenVideo("rn-key", JavaOnlyMap.of("type", "podcast"))
        // Idling the main looper lets any start posted there run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(host).nextStartedActivity)

        module.startFullscreenVideo("rn-key", JavaOnlyMap.of("type", "url", "contentUri", "https://video.test/a.mp4"))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AmaliaRnFullscreenVideoActivity::class.java.name, intent.component?.className)
        assertEquals("rn-key", intent.getStringExtra(IAmaliaFullscreenActivity.ARG_PLAYER_KEY))
        // The source travels as a Serializable extra and is read back as the url type.
        val source = intent.getSerializableExtra(IAmaliaFullscreenActivity.ARG_MEDIASOURCE) as MediaSource.Url
        assertEquals("https://video.test/a.mp4", source.contentUri)

        // the screen shows the pooled player of that key with that source
        val screen = Robolectric.buildActivity(AmaliaRnFullscreenVideoActivity::class.java, intent).setup().get()
        val video = screen.controlledVideoView
        assertEquals("rn-key", video.playerKey)
        assertEquals(source, video.source)
        // getPlayer returns the pooled player for the key, whose src must equal the source the
        // screen was given.
        assertEquals(source, PlayerManagerPool.getPlayer(this, "rn-key").src)
        PlayerManagerPool.release("rn-key")
    }

    /**
     * JavaScript's calls reach the pooled players on the main thread; only
     * stopAllIncludingPodcast stops the podcast too.
     */
    @Test
    fun stopAndPauseAllReachThePlayersOnTheMainThreadAndThePodcastOnlyWhenAsked() = PodcastPlayback().use { podcast ->
        val server = MockWebServer().apply { enqueue(silentWav()); start(InetAddress.getByName("127.0.0.1"), 0) }
        val app = RuntimeEnvironment.getApplication()
        val module = MCDPGVideoModule(ReactApplicationContext(app))
        // The player comes straight from the pool, with no view, and plays the slow silent WAV
        // from the local server.
        val video = PlayerManagerPool.getPlayer(this, "rn-stop")
        video.setSource(MediaSource.Url(contentUri = server.url("/clip.wav").toString()))
        video.play()
        waitFor { video.contentState.isPlaying }

        module.pauseAll()
        assertTrue(video.contentState.isPlaying) // posted to the main thread
        waitFor { !video.contentState.isPlaying }
        // Paused means neither playing nor Idle; Idle is the state a stop leaves.
        assertFalse(video.contentState.toString(), video.contentState.isPlaying || video.contentState is ContentState.Idle)
        // stopAll on a paused player still brings it to Idle.
        module.stopAll()
        waitFor { video.contentState is ContentState.Idle }
        assertTrue(video.contentState is ContentState.Idle)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val connection = InjectorUtils.provideMediaBrowserConnection(activity)
        InjectorUtils.providePlaybackController(connection).playClipId("c1")
        // The podcast must be playing before the video-only calls are tried against it.
        waitFor { podcast.state() == PlaybackStateCompat.STATE_PLAYING }
        module.stopAll()
        module.pauseAll()
        // Any posted stop or pause has now run, yet the podcast must still be playing.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlaybackStateCompat.STATE_PLAYING, podcast.state())
        module.stopAllIncludingPodcast()
        waitFor { podcast.state() != PlaybackStateCompat.STATE_PLAYING }
        // The podcast ends in STATE_NONE, which means stopped rather than paused.
        assertEquals(PlaybackStateCompat.STATE_NONE, podcast.state())
        // The connection, the pooled player and the server are released here. PodcastPlayback is
        // closed by use when the lambda ends.
        connection.disconnect()
        PlayerManagerPool.release("rn-stop")
        server.shutdown()
    }
}
