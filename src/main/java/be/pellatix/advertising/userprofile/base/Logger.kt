package be.pellatix.advertising.userprofile.base

import android.util.Log

/**
 * The user profile SDK's log, written to logcat under one tag.
 */
object Logger {
    private const val TAG = "UserProfileSDK"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun w(message: String) {
        Log.w(TAG, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }
}
