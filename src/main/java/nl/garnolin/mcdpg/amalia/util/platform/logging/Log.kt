package nl.garnolin.mcdpg.amalia.util.platform.logging

import android.util.Log

/**
 * The SDK's log line: to logcat under [tag], with the throwable's stack trace when given.
 */
fun log(message: String, tag: String = "Amalia SDK", throwable: Throwable? = null) {
    if (throwable != null) Log.w(tag, message, throwable) else Log.d(tag, message)
}
