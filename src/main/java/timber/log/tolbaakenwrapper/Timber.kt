/*
 * Forwards debug, warning and error messages to Tolbaaken at the matching log level. Each message
 * is silently dropped while Tolbaaken has no logger set.
 */
package timber.log.tolbaakenwrapper

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.TolbaakenLogger

object Timber {
    fun d(message: String) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, message = message, logLevel = TolbaakenLogLevel.Debug) }
    }

    /**
     * The message defaults to the throwable's own message, so it is null when t is null or carries
     * none.
     */
    fun e(t: Throwable?, message: String? = t?.message) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, message = message, t = t, logLevel = TolbaakenLogLevel.Error) }
    }

    fun e(message: String) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, message = message, logLevel = TolbaakenLogLevel.Error) }
    }

    fun w(s: String) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, message = s, logLevel = TolbaakenLogLevel.Warn) }
    }
}
