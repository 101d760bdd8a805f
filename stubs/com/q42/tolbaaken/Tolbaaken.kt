// Stand-in for the Tolbaaken logging library, written from the app's calls.
package com.q42.tolbaaken

import kotlin.reflect.KClass

/**
 * Entry point for logging. Every call goes to [logger]; while no logger is installed the call is
 * dropped and message lambdas are not run. Calls without a level log at Debug.
 */
object Tolbaaken {

    /** The installed logger, or null when logging is off. Installed through [setLogger]. */
    @Volatile
    var logger: TolbaakenLogger? = null
        private set

    fun setLogger(logger: TolbaakenLogger?) {
        this.logger = logger
    }

    private fun send(message: Any?, throwable: Throwable?, level: TolbaakenLogLevel) {
        logger?.log(null, message, throwable, level)
    }

    private inline fun sendLazy(throwable: Throwable?, level: TolbaakenLogLevel, message: () -> Any?) {
        val target = logger ?: return
        target.log(null, message(), throwable, level)
    }

    // ---- log with an explicit logger (the caller passes the installed one) ----

    /** `log(logger, null, message, throwable, level)` and the named form with `attributes`. */
    fun log(
        logger: TolbaakenLogger,
        throwingClass: KClass<*>? = null,
        message: Any?,
        throwable: Throwable?,
        logLevel: TolbaakenLogLevel,
        attributes: Map<String, Any?>? = null,
    ) {
        logger.log(throwingClass, message, throwable, logLevel, attributes)
    }

    /** `log(logger, data = ..., message = ..., level = ...)`; data goes along as attributes. */
    fun log(logger: TolbaakenLogger, data: Map<String, Any?>?, message: Any?, level: TolbaakenLogLevel) {
        logger.log(null, message, null, level, data)
    }

    /** `log(logger, message = ..., t = ..., logLevel = ...)`. */
    fun log(logger: TolbaakenLogger, message: Any?, t: Throwable? = null, logLevel: TolbaakenLogLevel) {
        logger.log(null, message, t, logLevel)
    }

    // ---- log through the installed logger ----

    /** `log(null, "text", error = ..., level = ...)`. */
    fun log(
        throwingClass: KClass<*>?,
        message: Any?,
        error: Throwable? = null,
        level: TolbaakenLogLevel = TolbaakenLogLevel.Debug,
    ) {
        logger?.log(throwingClass, message, error, level)
    }

    /** `log("text")`, `log(message = ..., throwable = ..., logLevel = ...)`. */
    fun log(message: String?, throwable: Throwable? = null, logLevel: TolbaakenLogLevel = TolbaakenLogLevel.Debug) {
        send(message, throwable, logLevel)
    }

    /** `log("text", TolbaakenLogLevel.Error)` and `log("text", level = ...)`. */
    fun log(message: String?, level: TolbaakenLogLevel) {
        send(message, null, level)
    }

    /**
     * `log { "text" }`. The lambda runs with this object as receiver, so it may also call
     * `warn(...)`, `info(...)` or `debug(...)` itself; a Unit result then adds no entry of its own.
     */
    fun log(message: Tolbaaken.() -> Any?) {
        val target = logger ?: return
        val result = message()
        if (result != Unit) target.log(null, result, null, TolbaakenLogLevel.Debug)
    }

    /** `log(error) { "text" }`, at Debug. */
    fun log(throwable: Throwable?, message: () -> Any?) {
        sendLazy(throwable, TolbaakenLogLevel.Debug, message)
    }

    /** `log(TolbaakenLogLevel.Error) { "text" }` and `log(level = ...) { "text" }`. */
    fun log(level: TolbaakenLogLevel, message: () -> Any?) {
        sendLazy(null, level, message)
    }

    // ---- Debug ----

    fun d(t: Throwable? = null, message: () -> Any?) {
        sendLazy(t, TolbaakenLogLevel.Debug, message)
    }

    fun d(message: String) {
        send(message, null, TolbaakenLogLevel.Debug)
    }

    fun debug(throwable: Throwable? = null, message: () -> Any?) {
        sendLazy(throwable, TolbaakenLogLevel.Debug, message)
    }

    fun debug(message: String) {
        send(message, null, TolbaakenLogLevel.Debug)
    }

    fun logDebug(message: () -> Any?) {
        sendLazy(null, TolbaakenLogLevel.Debug, message)
    }

    // ---- Info ----

    fun i(message: String) {
        send(message, null, TolbaakenLogLevel.Info)
    }

    fun info(message: () -> Any?) {
        sendLazy(null, TolbaakenLogLevel.Info, message)
    }

    fun info(message: String) {
        send(message, null, TolbaakenLogLevel.Info)
    }

    // ---- Warn ----

    fun w(message: String) {
        send(message, null, TolbaakenLogLevel.Warn)
    }

    fun w(throwable: Throwable) {
        send(null, throwable, TolbaakenLogLevel.Warn)
    }

    fun warn(throwable: Throwable? = null, message: () -> Any?) {
        sendLazy(throwable, TolbaakenLogLevel.Warn, message)
    }

    fun warn(message: String, exception: Throwable? = null) {
        send(message, exception, TolbaakenLogLevel.Warn)
    }

    fun warning(message: String, throwable: Throwable? = null) {
        send(message, throwable, TolbaakenLogLevel.Warn)
    }

    // ---- Error ----

    /** `e { "text" }` and `e(t = ...) { "text" }`. */
    fun e(t: Throwable? = null, message: () -> Any?) {
        sendLazy(t, TolbaakenLogLevel.Error, message)
    }

    /** `e(throwable = ...)`, with or without a message lambda. */
    @JvmName("eWithThrowable")
    fun e(throwable: Throwable?, message: (() -> Any?)? = null) {
        val target = logger ?: return
        target.log(null, message?.invoke(), throwable, TolbaakenLogLevel.Error)
    }

    fun error(message: String, throwable: Throwable? = null) {
        send(message, throwable, TolbaakenLogLevel.Error)
    }

    fun error(message: () -> Any?) {
        sendLazy(null, TolbaakenLogLevel.Error, message)
    }

    fun logException(throwable: Throwable?, message: String?) {
        send(message, throwable, TolbaakenLogLevel.Error)
    }
}
