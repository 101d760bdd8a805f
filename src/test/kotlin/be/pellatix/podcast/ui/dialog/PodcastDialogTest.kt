/*
 * Each test gets a new PodcastPlayback (server, service and router) and a dialog for clip "c1"
 * shown in a new activity. Setup waits until the dialog is added and its media browser is
 * connected, then attaches its controller to the router so the session's metadata reaches it;
 * teardown dismisses the dialog, then closes the playback. Tests wait on two states:
 * playback.state(), read by the service's own controller, and shown(), as the dialog's connection
 * sees it. They click only once the dialog shows the state the click should change.
 */
package be.pellatix.podcast.ui.dialog

import android.support.v4.media.session.PlaybackStateCompat
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.podcast.PodcastPlayback
import be.pellatix.podcast.PodcastPlayback.Companion.waitFor
import be.pellatix.podcast.R
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.model.PodcastType
import be.pellatix.podcast.ui.activity.notification.PodcastNotificationActivity
import be.pellatix.podcast.ui.mediacontrols.MediaControls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The podcast dialog plays a clip of the Omny API (a local server) through the background playback service and
 * shows it; its controls command the service's player.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PodcastDialogTest {
    private lateinit var playback: PodcastPlayback
    private lateinit var dialog: PodcastDialog

    @Before
    fun openTheDialog() {
        // Starts the service for "org-1" at once.
        playback = PodcastPlayback()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog = PodcastDialog.newInstance(PodcastInfo("c1", PodcastType.CLIP, PodcastInfo.SOURCE_OMNY))
        dialog.show(activity.supportFragmentManager, "podcast")
        // show commits asynchronously, so isAdded is awaited as well as the connection.
        waitFor { dialog.isAdded && dialog.VM.mediaBrowserConnection.isConnected.value == true }
        // Without the router, the dialog's controller under Robolectric would not hear the
        // session's metadata.
        playback.attach(dialog.VM.mediaBrowserConnection.mediaControllerCompat!!)
    }

    @After
    fun tearDown() {
        // The dialog goes first, so it is gone before close destroys the service and stops the
        // server.
        dialog.dismissAllowingStateLoss()
        playback.close()
    }

    @Test
    fun theDialogShowsTheClipItPlays() {
        val title = dialog.requireView().findViewById<TextView>(R.id.podcast_title)
        // The title comes from the clip's metadata, so it appears only after the clip is loaded
        // and published.
        waitFor { title.text.toString() == "Aflevering 1" }
        assertEquals("Aflevering 1", title.text.toString())
        // its programme, known from the programme list
        assertEquals("Het Nieuws", dialog.requireView().findViewById<TextView>(R.id.podcast_subtitle).text.toString())
        // isOpened reports the dialog shown by this test.
        assertTrue(PodcastDialog.isOpened())
    }

    @Test
    fun playPauseOfTheControlsPausesAndResumesThePlayer() {
        val controls = dialog.requireView().findViewById<MediaControls>(R.id.media_controls)
        // The click comes only once both the service plays and the dialog shows it playing.
        waitFor { playback.state() == PlaybackStateCompat.STATE_PLAYING && shown() == PlaybackStateCompat.STATE_PLAYING }

        controls.binding.playPauseImageButton.performClick()
        waitFor { playback.state() == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, playback.state())

        // Waits until the dialog shows the pause, so the second click resumes rather than pauses
        // again.
        waitFor { shown() == PlaybackStateCompat.STATE_PAUSED }
        controls.binding.playPauseImageButton.performClick()
        waitFor { playback.state() == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, playback.state())
    }

    @Test
    fun theSpeedButtonSpeedsThePlayerUpThroughTheServicesCustomAction() {
        val controls = dialog.requireView().findViewById<MediaControls>(R.id.media_controls)
        waitFor { playback.state() == PlaybackStateCompat.STATE_PLAYING && shown() == PlaybackStateCompat.STATE_PLAYING }

        controls.binding.speedImageButton.performClick()
        // One press changes the speed to 1.5; it reaches the player as a custom action, which the
        // router passes to the session's onCustomAction.
        waitFor { playback.service.get().mediaController.playbackState?.playbackSpeed == 1.5f }
        assertEquals(1.5f, playback.service.get().mediaController.playbackState!!.playbackSpeed)
    }

    @Test
    fun theNotificationScreenOpensTheDialogOfWhatPlaysAndClosesWithIt() {
        waitFor { shown() == PlaybackStateCompat.STATE_PLAYING }
        // The dialog closes while the clip keeps playing.
        dialog.dismiss()
        val screen = Robolectric.buildActivity(PodcastNotificationActivity::class.java).setup().get()
        waitFor { screen.VM.mediaBrowserConnection.isConnected.value == true }
        // The screen's own controller needs the router too before it can learn what plays.
        playback.attach(screen.VM.mediaBrowserConnection.mediaControllerCompat!!)
        // The screen opens the dialog by itself, under the tag "podcast", once it knows the
        // playing clip.
        waitFor { screen.supportFragmentManager.findFragmentByTag("podcast") != null }
        val opened = screen.supportFragmentManager.findFragmentByTag("podcast") as PodcastDialog
        assertEquals("c1", opened.requireArguments().getParcelable<PodcastInfo>("podcastInfo")!!.id)

        opened.dismiss()
        // Dismissing the dialog finishes the screen.
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aDialogOpenedOnAPausedClipShowsItsPositionOnTheBar() {
        val controls = dialog.requireView().findViewById<MediaControls>(R.id.media_controls)
        // The bar's progress is in ms, since it is later compared with the player's position;
        // waiting past 1000 means at least a second has played, so the saved position is not zero.
        waitFor { controls.binding.progressSeeker.progress > 1000 }
        controls.binding.playPauseImageButton.performClick()
        waitFor { playback.state() == PlaybackStateCompat.STATE_PAUSED }
        // The position of the paused player, in ms, read from the service's controller.
        val position = playback.service.get().mediaController.playbackState!!.position.toInt()
        dialog.dismiss()

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // play = false: the new dialog shows the clip without starting it, so its bar must show
        // the paused position.
        dialog = PodcastDialog.newInstance(PodcastInfo("c1", PodcastType.CLIP, PodcastInfo.SOURCE_OMNY), play = false)
        dialog.show(activity.supportFragmentManager, "podcast")
        waitFor { dialog.isAdded && dialog.VM.mediaBrowserConnection.isConnected.value == true }
        playback.attach(dialog.VM.mediaBrowserConnection.mediaControllerCompat!!)
        val bar = dialog.requireView().findViewById<MediaControls>(R.id.media_controls).binding.progressSeeker
        // Waits until the bar's maximum exceeds the saved position, so a progress at that position
        // can be shown in full.
        waitFor { bar.max > position }
        assertEquals(position, bar.progress)
    }

    /**
     * The playback state as the dialog's connection sees it; null until the connection has one.
     */
    private fun shown() = dialog.VM.mediaBrowserConnection.playbackState.value?.state
}
