package be.pellatix.advertising.banner.base

import android.util.Log

private const val TAG = "AdvertisingSDK"

/** Debug logs are written once the host enables them (RN "RNConfig".enableDebug); warnings always are. */
private var logEnabled = false

internal fun setLogEnabled(enabled: Boolean) {
    logEnabled = enabled
}

internal fun log(message: Any) {
    if (logEnabled) Log.d(TAG, message.toString())
}

internal fun warn(msg: String, throwable: Throwable? = null) {
    Log.w(TAG, msg, throwable)
}

internal fun String.warn() = warn(this)
