/*
 * Logging overloads over android.util.Log, tagged Amalia SDK unless a tag is passed; the level
 * comes from a LogLevel or from whether a throwable is given.
 */
package nl.garnolin.mcdpg.amalia.util.platform.logging

import android.util.Log

/**
 * The SDK's log line: to logcat under [tag], with the throwable's stack trace when given.
 */
fun log(message: String, tag: String = "Amalia SDK", throwable: Throwable? = null) {
    // A throwable means warning level; no throwable means debug.
    if (throwable != null) Log.w(tag, message, throwable) else Log.d(tag, message)
}

/** How much a log line matters. */
enum class LogLevel { DEBUG, INFO, WARNING, ERROR }

fun log(message: String, throwable: Throwable?) = log(message, tag = "Amalia SDK", throwable = throwable)

fun log(message: String, level: LogLevel) {
    when (level) {
        LogLevel.DEBUG -> Log.d("Amalia SDK", message)
        LogLevel.INFO -> Log.i("Amalia SDK", message)
        LogLevel.WARNING -> Log.w("Amalia SDK", message)
        LogLevel.ERROR -> Log.e("Amalia SDK", message)
    }
}

/**
 * The tag comes first here but second in the first overload; swapped strings still compile.
 */
fun log(tag: String, message: String, level: LogLevel) {
    when (level) {
        LogLevel.DEBUG -> Log.d(tag, message)
        LogLevel.INFO -> Log.i(tag, message)
        LogLevel.WARNING -> Log.w(tag, message)
        LogLevel.ERROR -> Log.e(tag, message)
    }
}

/**
 * Shorthand for the tag-first overload at DEBUG.
 */
fun logDebug(tag: String, message: String) = log(tag, message, LogLevel.DEBUG)
