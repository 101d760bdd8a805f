/*
 * Sends recovered failures to the SDK's log helper under one fixed tag, and nowhere else.
 */
package nl.garnolin.mcdpg.amalia.monitoring.impl

import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * A [Monitor] that writes to the log.
 */
class LogMonitor : Monitor {
    /**
     * A null throwable is passed on unchanged.
     */
    override fun error(message: String, throwable: Throwable?) {
        log(message = message, tag = "AmaliaMonitor", throwable = throwable)
    }
}
