package net.pellatix.pipoidcsdk

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Logs a login error and hands it to [errorCallback] on the main thread.
 */
internal fun onErrorCallback(errorCallback: (String, Int) -> Unit, errorMessage: String, errorCode: Int) {
    Log.w("PIPOIDC_MODULE", "$errorMessage ($errorCode)")
    if (Looper.myLooper() == Looper.getMainLooper()) {
        errorCallback(errorMessage, errorCode)
    } else {
        Handler(Looper.getMainLooper()).post { errorCallback(errorMessage, errorCode) }
    }
}
