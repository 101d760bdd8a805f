/*
 * Drives the mini player end to end inside a Robolectric activity. A clip is started through the
 * injector's playback controller, and the manager binds its mini player to the activity. The test
 * then waits until that view shows the clip. A tap on the miniplayer view must open the podcast
 * dialog for that clip, and a long leftward swipe must stop playback and hide the container. The
 * PodcastPlayback fixture is closed by use when the test ends, and the stop checks read its
 * state().
 */
package be.pellatix.podcast.ui.mini

import android.support.v4.media.session.PlaybackStateCompat
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.podcast.PodcastPlayback
import be.pellatix.podcast.PodcastPlayback.Companion.waitFor
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.ui.dialog.PodcastDialog
import be.pellatix.podcast.utils.InjectorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * With the main looper paused, posted work runs only when the test lets it, so every change is
 * awaited with waitFor before it is asserted.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PodcastMiniPlayerManagerTest {

    @Test
    fun theMiniPlayerShowsWhatPlaysATapOpensTheDialogAndAFullSwipeStopsIt() = PodcastPlayback().use { playback ->
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val connection = InjectorUtils.provideMediaBrowserConnection(activity)
        // The clip starts before bind, so the mini player has to pick up a playback that is
        // already under way.
        InjectorUtils.providePlaybackController(connection).playClipId("c1")
        PodcastMiniPlayerManager.bind(activity)
        val mini = PodcastMiniPlayerManager.miniPlayerView!!
        // The mini player uses its own media browser connection, not the test's. Its controller
        // exists only once that connection is up, which is why attach waits for it.
        val miniConnection = mini.viewmodel!!.mediaBrowserConnection
        waitFor { miniConnection.isConnected.value == true }
        playback.attach(miniConnection.mediaControllerCompat!!)
        waitFor { mini.getPodcastInfo()?.id == "c1" && mini.container?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, mini.container?.visibility)

        val view = mini.binding!!.miniplayer
        // A down and an up at the same x, with no move in between, make a tap.
        touch(view, MotionEvent.ACTION_DOWN, 10f)
        touch(view, MotionEvent.ACTION_UP, 10f)
        waitFor { activity.supportFragmentManager.findFragmentByTag("podcast") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("podcast") as PodcastDialog
        assertEquals("c1", dialog.requireArguments().getParcelable<PodcastInfo>("podcastInfo")!!.id)
        dialog.dismiss()

        // From x 300 to x −200 is a 500 px drag to the left, which the test expects to count as a
        // full swipe.
        touch(view, MotionEvent.ACTION_DOWN, 300f)
        touch(view, MotionEvent.ACTION_MOVE, -200f)
        touch(view, MotionEvent.ACTION_UP, -200f)
        waitFor { playback.state() == PlaybackStateCompat.STATE_NONE }
        assertEquals(PlaybackStateCompat.STATE_NONE, playback.state())
        assertTrue(mini.container?.visibility == View.GONE)
        connection.disconnect()
    }

    /**
     * Events go straight to the view with time 0, y fixed at 10 and no meta state.
     */
    private fun touch(view: View, action: Int, x: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
    }
}
