/*
 * Checks that PodcastFragment's settings and queue buttons call the navigator set on it, in click
 * order.
 */
package be.pellatix.podcast.ui.activity.main.fragment

import android.content.ComponentName
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.podcast.R
import be.pellatix.podcast.service.MediaPlaybackService
import be.pellatix.podcast.ui.PodcastNavigationListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PodcastFragmentTest {

    @Test
    fun itsButtonsOpenTheSettingsAndTheQueueThroughTheNavigator() {
        val app = RuntimeEnvironment.getApplication()
        // Makes bindService to the playback service fail, so the fragment runs without a connected
        // service.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MediaPlaybackService::class.java))
        val opened = mutableListOf<String>()
        val fragment = PodcastFragment.fragment.apply {
            setPodcastNavigator(object : PodcastNavigationListener {
                override fun onQueueClicked() { opened += "queue" }
                override fun onSettingsClicked() { opened += "settings" }
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once; idling then runs the main-thread work it
        // posted, before the clicks.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.requireView().findViewById<Button>(R.id.podcast_settings_button).performClick()
        fragment.requireView().findViewById<Button>(R.id.podcast_queue_button).performClick()
        // The order follows the clicks: settings first, then queue.
        assertEquals(listOf("settings", "queue"), opened)
    }
}
