/*
 * Replaces Tolbaaken's global logger with one that records every call, then checks that Timber.e
 * and Timber.w from this package forward the message, throwable and level to it.
 */
package timber.log.tolbaakenwrapper

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.TolbaakenLogger
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Test

class TimberTest {

    @Test
    fun thePdfViewersLogLinesReachTheAppsLoggerWithTheirLevel() {
        val lines = mutableListOf<Triple<Any?, Throwable?, TolbaakenLogLevel>>()
        val previous = Tolbaaken.logger
        Tolbaaken.setLogger(object : TolbaakenLogger {
            override fun log(throwingClass: KClass<*>?, message: Any?, throwable: Throwable?, level: TolbaakenLogLevel, attributes: Map<String, Any?>?) {
                lines += Triple(message, throwable, level)
            }
        })
        try {
            val failure = IllegalStateException("unzip failed")
            // With only a throwable given, the exception's own message is expected as the logged
            // message.
            Timber.e(failure)
            Timber.w("low disk")
            assertEquals(listOf(Triple("unzip failed", failure, TolbaakenLogLevel.Error), Triple("low disk", null, TolbaakenLogLevel.Warn)), lines)
        } finally {
            // The logger is process-wide, so the previous one is restored even when an assertion
            // fails.
            Tolbaaken.setLogger(previous)
        }
    }
}
