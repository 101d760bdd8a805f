package nl.garnolin.mcdpg.amalia.player.audio.error.crashlytics

import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics

/** Reports the audio player's errors that playback survives to the host's Crashlytics. */
class AudioPlayerMonitor(
    private val crashlytics: AmaliaCrashlytics,
) {
    fun handleNonFatalError(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }
}
