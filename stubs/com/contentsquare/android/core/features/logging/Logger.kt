// Stand-in for the session-replay SDK's logger (com.contentsquare.android.core.features.logging, not served): messages go
// to logcat under the logger's tag.
package com.contentsquare.android.core.features.logging

import android.util.Log

class Logger(private val tag: String) {
    fun d(message: String) {
        Log.d(tag, message)
    }

    fun e(message: String) {
        Log.e(tag, message)
    }
}
