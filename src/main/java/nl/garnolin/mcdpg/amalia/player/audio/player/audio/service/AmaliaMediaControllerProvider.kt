package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service

import android.content.ComponentName
import android.content.Context
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.ExecutionException
import nl.garnolin.mcdpg.amalia.player.audio.error.crashlytics.AudioPlayerMonitor
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * Used by the player to connect to the [MediaLibraryService]. This is done via
 * a [MediaController] channel (which represents a connection).
 *
 * With [withController] the client can create a connection to the [MediaLibraryService]
 * and execute its action when the connection has succeeded.
 */
class AmaliaMediaControllerProvider(
    private val context: Context,
    private val audioPlayerMonitor: AudioPlayerMonitor,
) {
    /**
     * Cached so that all [withController] calls share one connection attempt. Once set, it is
     * reused until that connection attempt fails.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null

    private val sessionToken = SessionToken(context, ComponentName(context, AudioPlayerService::class.java))

    fun withController(onComplete: (controller: MediaController) -> Unit) {
        val controllerFuture = getNewOrExistingControllerFuture()

        // directExecutor runs the listener on the thread that completes the future, or immediately
        // on the caller if the future is already done.
        controllerFuture.addListener(
            {
                try {
                    val controller = controllerFuture.get()
                    onComplete(controller)
                } catch (e: ExecutionException) {
                    // A SecurityException cause means the service rejected the connection. Both
                    // cases are logged and reported as non-fatal, and onComplete is not called.
                    when (e.cause) {
                        is SecurityException -> log("AudioPlayerService rejected the session connection", e)
                        else -> log("Failed to get Media controller", e)
                    }
                    audioPlayerMonitor.handleNonFatalError(e)
                    // Drop the failed attempt so the next call builds a new connection.
                    if (this@AmaliaMediaControllerProvider.controllerFuture === controllerFuture) {
                        this@AmaliaMediaControllerProvider.controllerFuture = null
                    }
                }
            },
            MoreExecutors.directExecutor(),
        )
    }

    private fun getNewOrExistingControllerFuture(): ListenableFuture<MediaController> =
        controllerFuture ?: run {
            // Create a new Controller Future and store it so later calls reuse it.
            MediaController.Builder(context, sessionToken).buildAsync()
                .also { controllerFuture = it }
        }
}
