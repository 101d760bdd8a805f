/*
 * Starts Heap recording for the application context and registers autocapture for both View-based
 * and Compose screens. After that it writes an Info log entry, but only if a Tolbaaken logger is
 * set.
 */
package nl.pellatix.edition.application.startup.task

import android.content.Context

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import io.heap.autocapture.ViewAutocaptureSDK
import io.heap.autocapture.compose.ComposeAutocaptureSDK
import io.heap.core.Heap

import nl.pellatix.edition.startup.StartupTask

class HeapStartupTask(private val context: Context) : StartupTask {
    override fun onStartup() {
        // Recording starts before either autocapture registration.
        Heap.startRecording(context, "YOUR_HEAP_ENV_ID");

        // Enables autocapture for View-based screens.
        ViewAutocaptureSDK.register();

        // Enables autocapture for Compose screens.
        ComposeAutocaptureSDK.register();

        // If no logger is set, the log call is skipped and startup still completes.
        Tolbaaken.logger?.let { Tolbaaken.log(it ,throwable = null, message = "StartupTask#onStartup usabilla completed", attributes = null, logLevel = TolbaakenLogLevel.Info) }
    }

}
