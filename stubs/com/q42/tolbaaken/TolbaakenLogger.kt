// Stand-in for the Tolbaaken logging library, written from the app's calls.
package com.q42.tolbaaken

import kotlin.reflect.KClass

/**
 * Receives log entries. An implementation overrides only the first [log]; the other members are
 * shorthands that forward to it.
 */
interface TolbaakenLogger {

    /**
     * Records one entry. [message] may be any value (a String, null, or Unit when only
     * [throwable] matters); [throwingClass] is the class the entry is about, when known.
     */
    fun log(
        throwingClass: KClass<*>?,
        message: Any?,
        throwable: Throwable? = null,
        level: TolbaakenLogLevel,
        attributes: Map<String, Any?>? = null,
    )

    /** `logger.log("text", TolbaakenLogLevel.Info)` and `logger.log("text", level = ...)`. */
    fun log(message: String?, level: TolbaakenLogLevel) {
        log(null, message, null, level)
    }

    /** `logger.log(message = ..., throwable = ..., logLevel = ...)`. */
    fun log(message: String?, throwable: Throwable? = null, logLevel: TolbaakenLogLevel) {
        log(null, message, throwable, logLevel)
    }

    fun d(message: () -> Any?) {
        log(null, message(), null, TolbaakenLogLevel.Debug)
    }

    fun i(message: () -> Any?) {
        log(null, message(), null, TolbaakenLogLevel.Info)
    }

    fun e(message: () -> Any?) {
        log(null, message(), null, TolbaakenLogLevel.Error)
    }
}
