package be.pellatix.advertising.banner.base

import android.util.Log

private const val TAG = "AdvertisingSDK"

internal fun log(message: String) {
    Log.d(TAG, message)
}

internal fun warn(message: String, throwable: Throwable? = null) {
    Log.w(TAG, message, throwable)
}

internal fun String.warn() = warn(this)
