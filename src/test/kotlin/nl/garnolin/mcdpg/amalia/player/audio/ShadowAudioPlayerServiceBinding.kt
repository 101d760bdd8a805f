package nl.garnolin.mcdpg.amalia.player.audio

import android.content.Intent
import be.pellatix.podcast.service.MediaPlaybackService
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.util.concurrent.Executor
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AudioPlayerService
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * Robolectric binds no service by itself: it answers a binding with no component and no binder,
 * which the media controller cannot take (it reads the component's package). Every test's app
 * installs the audio player at start (AmaliaStartupTask), whose controller binds the player service,
 * so for all tests (robolectric.properties) the player service is unbindable, as on a device
 * without it: the controller fails to connect and the SDK reports it. A test that plays audio
 * hands the service's binder to [playerServiceBinder], read when the connection arrives. Other
 * services bind as Robolectric binds them. The older podcast SDK's playback service, which every activity's podcast
 * mini-player binds on resume, is unbindable in the same way, unless a test registered its binding or has it created
 * when first bound.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class ShadowAudioPlayerServiceBinding : ShadowContextImpl() {
    @Implementation
    override fun bindService(intent: Intent, conn: ServiceConnection, flags: Int): Boolean =
        if (intent.isPlayerService()) bindPlayerService(intent, conn) else !intent.isPodcastService() && super.bindService(intent, conn, flags)

    @Implementation
    override fun bindService(intent: Intent, flags: Int, executor: Executor, conn: ServiceConnection): Boolean =
        if (intent.isPlayerService()) bindPlayerService(intent, conn) else !intent.isPodcastService() && super.bindService(intent, flags, executor, conn)

    private fun Intent.isPlayerService() = component?.className == AudioPlayerService::class.java.name

    private fun Intent.isPodcastService(): Boolean {
        if (component?.className != MediaPlaybackService::class.java.name) return false
        createPodcastService?.also { createPodcastService = null }?.invoke()
        return !podcastServiceBindable
    }

    private fun bindPlayerService(intent: Intent, conn: ServiceConnection): Boolean {
        val binder = playerServiceBinder ?: return false
        Handler(Looper.getMainLooper()).post { conn.onServiceConnected(intent.component, binder()) }
        return true
    }

    companion object {
        /** The player service's binder, for a test that plays audio; null: the service is unbindable. */
        var playerServiceBinder: (() -> IBinder)? = null

        /** True while a test has registered the podcast service's binding (SessionRouter). */
        var podcastServiceBindable = false

        /** Creates the podcast service and registers its binding (PodcastPlayback), at its first binding, as Android does. */
        var createPodcastService: (() -> Unit)? = null
    }
}
