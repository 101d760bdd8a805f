package be.pellatix.podcast

import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Process
import android.support.v4.media.session.MediaControllerCompat
import androidx.media.MediaBrowserServiceCompat
import be.pellatix.podcast.service.MediaPlaybackService
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import nl.garnolin.mcdpg.amalia.player.audio.ShadowAudioPlayerServiceBinding
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plays the part of Android's media session service, which Robolectric leaves empty: media browsers bind the
 * podcast service, transport controls of any controller of its session reach the session's callback, and the
 * metadata the session publishes reaches the controllers handed to [attach].
 */
class SessionRouter(service: MediaPlaybackService) {
    private val session = service.mediaSession.mediaSession as MediaSession
    private val clients = mutableListOf<MediaController>()
    private var metadata: MediaMetadata? = null

    init {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaPlaybackService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        ShadowAudioPlayerServiceBinding.podcastServiceBindable = true
        val callbacks = field(MediaSession::class.java, "mCbStub").get(session)!!
        val token = field(MediaSession.Token::class.java, "mBinder")
        token.set(session.sessionToken, proxy<ISessionController>(token.get(session.sessionToken)) { method, args ->
            val name = when (method.name) {
                "sendCustomAction" -> "onCustomAction"
                "skipToQueueItem" -> "onSkipToTrack"
                else -> "on" + method.name.replaceFirstChar(Char::uppercaseChar)
            }
            // the session hears the command with the caller's package, pid and uid
            val target = callbacks.javaClass.methods.find { it.name == name && it.parameterCount == args.size + 2 }
            target?.invoke(callbacks, args[0], Process.myPid(), Process.myUid(), *args.copyOfRange(1, args.size))
            target != null
        })
        val binder = field(MediaSession::class.java, "mBinder")
        binder.set(session, proxy<ISession>(binder.get(session)) { method, args ->
            if (method.name == "setMetadata") {
                metadata = args[0] as MediaMetadata?
                clients.forEach(::publish)
            }
            false
        })
    }

    fun attach(controller: MediaControllerCompat) {
        val client = controller.mediaController as MediaController
        clients += client
        publish(client)
    }

    private fun publish(controller: MediaController) {
        shadowOf(controller).setMetadata(metadata)
        shadowOf(controller).executeOnMetadataChanged(metadata)
    }

    /** A proxy that answers what [handled] takes, and hands every other call to [original]. */
    private inline fun <reified T> proxy(original: Any?, crossinline handled: (Method, Array<Any?>) -> Boolean): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, a ->
            val args = a ?: emptyArray()
            if (handled(method, args)) null else method.invoke(original, *args)
        } as T

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
}
