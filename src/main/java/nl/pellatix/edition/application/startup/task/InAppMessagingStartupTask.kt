/*
 * Startup task whose onStartup only writes a log entry. The in-app messaging behaviour comes from
 * the injected callbacks object, which registered itself with the Application when it was
 * constructed, before this task existed.
 */
package nl.pellatix.edition.application.startup.task

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.application.startup.InAppMessagingLifecycleCallbacks
import nl.pellatix.edition.startup.StartupTask

class InAppMessagingStartupTask(
    private val inAppMessagingLifecycleCallbacks: InAppMessagingLifecycleCallbacks
) : StartupTask {

    override fun onStartup() {
        // The entry is logged only when a Tolbaaken logger is set; otherwise nothing happens.
        Tolbaaken.logger?.let {
            Tolbaaken.log(
                it,
                throwable = null,
                message = "StartupTask#onStartup firebase in app messaging completed",
                attributes = null,
                logLevel = TolbaakenLogLevel.Info
            )
        }
    }

}
