package be.pellatix.podcast.reactnative

import android.content.ComponentName
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.podcast.PodcastConfig
import be.pellatix.podcast.R
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.model.PodcastType
import be.pellatix.podcast.service.MediaPlaybackService
import be.pellatix.podcast.ui.dialog.PodcastDialog
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PodcastPlayerModuleTest {

    @Test
    fun showPodcastOpensTheDialogForTheClipAndInitializeBindsTheMiniPlayer() {
        val app = RuntimeEnvironment.getApplication()
        // no playback service to bind here: the player's connection fails and nothing plays
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MediaPlaybackService::class.java))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = ReactApplicationContext(app).apply { onHostResume(activity) }
        val module = RNPellatixPodcastPackage().createNativeModules(context).single() as PodcastPlayerModule

        module.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById(R.id.podcast_container))

        module.showPodcast(JavaOnlyMap.of("id", "c1", "source", "omnystudio", "type", "playlist", "brand", "hln", "organizationId", "org-7"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("podcast") as PodcastDialog
        val info = dialog.requireArguments().getParcelable<PodcastInfo>("podcastInfo")!!
        // always a clip, whatever the type
        assertEquals(listOf("c1", PodcastType.CLIP, "omnystudio"), listOf(info.id, info.type, info.source))
        assertEquals(listOf("hln", "org-7"), listOf(PodcastConfig.brand, PodcastConfig.organisationId))
        dialog.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
