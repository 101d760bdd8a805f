package nl.garnolin.mcdpg.amalia.destination.games.data.reporting

import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics

/**
 * Reports the games destination's failures to the host's crash reporting.
 */
class AmaliaGamesDestinationReporting(private val crashlytics: AmaliaCrashlytics) {

    suspend fun reportException(e: Throwable) {
        crashlytics.recordException(e)
    }

    fun log(message: String) {
        crashlytics.log(message, tag = "Amalia games destination")
    }
}
