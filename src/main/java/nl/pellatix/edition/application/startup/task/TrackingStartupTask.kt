package nl.pellatix.edition.application.startup.task

import be.pellatix.tracking.config.InitConfigHandler
import kotlin.concurrent.thread
import nl.pellatix.edition.startup.StartupTask

/**
 * Starts the tracking SDK: its config is loaded off the main thread, after which the Tag Manager
 * transmitters find the SDK and send the events they held.
 */
class TrackingStartupTask(private val initConfigHandler: InitConfigHandler) : StartupTask {
    override fun onStartup() {
        thread(name = "tracking-sdk-init") { initConfigHandler.initialise() }
    }
}
