/*
 * Drives the React Native module from RNPellatixPodcastPackage against PodcastPlayback's local
 * Omny server, started in its whenBound mode. It checks that initialize installs a new mini-player
 * view, and that showPodcast opens a PodcastDialog tagged "podcast" and stores the brand and
 * organisation in PodcastConfig. It then checks that the service plays, that the mini-player shows
 * the clip, and that OmnyTrackerManager opens a new session. PodcastMiniPlayerManager,
 * PodcastConfig and OmnyTrackerManager are read as shared static state.
 */
package be.pellatix.podcast.reactnative

import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.podcast.PodcastConfig
import be.pellatix.podcast.PodcastPlayback
import be.pellatix.podcast.PodcastPlayback.Companion.waitFor
import be.pellatix.podcast.R
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.model.PodcastType
import be.pellatix.podcast.tracking.OmnyTrackerManager
import be.pellatix.podcast.ui.dialog.PodcastDialog
import be.pellatix.podcast.ui.mini.PodcastMiniPlayerManager
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PodcastPlayerModuleTest {

    /**
     * In the app's order: the first resumed screen binds the mini-player, whose connection starts the playback
     * service before any organisation is known; then React Native's showPodcast opens the dialog, which plays its
     * clip of the organisation it names, and the mini-player shows it.
     */
    @Test
    fun showPodcastPlaysTheClipInTheDialogAndTheMiniPlayerOfTheAppsStart() = PodcastPlayback("org-7", whenBound = true).use { playback ->
        val app = RuntimeEnvironment.getApplication()
        // setup drives the activity to resumed, which binds the first mini-player and so starts
        // the service.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bound = PodcastMiniPlayerManager.miniPlayerView!!
        waitFor { bound.viewmodel!!.mediaBrowserConnection.isConnected.value == true }
        // Makes the activity the React context's current one; the dialog is later looked up in
        // that activity's fragment manager.
        val context = ReactApplicationContext(app).apply { onHostResume(activity) }
        // The package must create exactly one native module; single() throws otherwise.
        val module = RNPellatixPodcastPackage().createNativeModules(context).single() as PodcastPlayerModule

        module.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        val mini = PodcastMiniPlayerManager.miniPlayerView!!
        // initialize installs a new mini-player view instead of keeping the one bound at start.
        assertNotSame(bound, mini)
        assertNotNull(activity.findViewById(R.id.podcast_container))
        waitFor { mini.viewmodel!!.mediaBrowserConnection.isConnected.value == true }
        playback.attach(mini.viewmodel!!.mediaBrowserConnection.mediaControllerCompat!!)
        // Kept so the later check can tell a new tracking session from this one.
        val earlierSession = OmnyTrackerManager.session

        // The map asks for type "playlist", yet the info checked below must be CLIP.
        module.showPodcast(JavaOnlyMap.of("id", "c1", "source", "omnystudio", "type", "playlist", "brand", "hln", "organizationId", "org-7"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("podcast") as PodcastDialog
        val info = dialog.requireArguments().getParcelable<PodcastInfo>("podcastInfo")!!
        // always a clip, whatever the type
        assertEquals(listOf("c1", PodcastType.CLIP, "omnystudio"), listOf(info.id, info.type, info.source))
        // Only after this is the organisation set, so the service, started without one, must now
        // serve org-7's clip.
        assertEquals(listOf("hln", "org-7"), listOf(PodcastConfig.brand, PodcastConfig.organisationId))
        waitFor { dialog.VM.mediaBrowserConnection.isConnected.value == true }
        playback.attach(dialog.VM.mediaBrowserConnection.mediaControllerCompat!!)
        val title = dialog.requireView().findViewById<TextView>(R.id.podcast_title)
        // waitFor returns after 10 s without failing, so the assertions below report which
        // condition did not hold.
        waitFor {
            title.text.toString() == "Aflevering 1" && playback.state() == PlaybackStateCompat.STATE_PLAYING &&
                mini.getPodcastInfo()?.id == "c1" && mini.container?.visibility == View.VISIBLE
        }
        assertEquals("Aflevering 1", title.text.toString())
        assertEquals(PlaybackStateCompat.STATE_PLAYING, playback.state())
        assertEquals(View.VISIBLE, mini.container?.visibility)
        // listening is tracked in a session of the clip
        assertTrue(OmnyTrackerManager.session !in listOf("", earlierSession))
        assertEquals("c1", OmnyTrackerManager.clipId)
        // Dismissing and idling lets the dialog's teardown run before use closes the playback,
        // destroying the service and stopping the server.
        dialog.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
