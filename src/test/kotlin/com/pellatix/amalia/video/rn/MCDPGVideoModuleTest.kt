package com.pellatix.amalia.video.rn

import android.os.Looper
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
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(host).nextStartedActivity)

        module.startFullscreenVideo("rn-key", JavaOnlyMap.of("type", "url", "contentUri", "https://video.test/a.mp4"))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AmaliaRnFullscreenVideoActivity::class.java.name, intent.component?.className)
        assertEquals("rn-key", intent.getStringExtra(IAmaliaFullscreenActivity.ARG_PLAYER_KEY))
        val source = intent.getSerializableExtra(IAmaliaFullscreenActivity.ARG_MEDIASOURCE) as MediaSource.Url
        assertEquals("https://video.test/a.mp4", source.contentUri)

        // the screen shows the pooled player of that key with that source
        val screen = Robolectric.buildActivity(AmaliaRnFullscreenVideoActivity::class.java, intent).setup().get()
        val video = screen.controlledVideoView
        assertEquals("rn-key", video.playerKey)
        assertEquals(source, video.source)
        assertEquals(source, PlayerManagerPool.getPlayer(this, "rn-key").src)
        PlayerManagerPool.release("rn-key")
    }
}
