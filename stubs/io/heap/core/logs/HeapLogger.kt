// Stand-in for the Heap core SDK's logger (io.heap.core:heap-android-core is not served): log calls go to logcat.
package io.heap.core.logs

import android.util.Log

object HeapLogger {
    private const val TAG = "Heap"

    fun trace(message: String, source: String? = null, throwable: Throwable? = null) = Log.v(TAG, message, throwable)
    fun trace(message: () -> String) = Log.v(TAG, message())
    fun debug(message: String, source: String? = null, throwable: Throwable? = null) = Log.d(TAG, message, throwable)
    fun info(message: String, source: String? = null, throwable: Throwable? = null) = Log.i(TAG, message, throwable)
    fun warn(message: String, source: String? = null, throwable: Throwable? = null) = Log.w(TAG, message, throwable)
    fun error(message: String, source: String? = null, throwable: Throwable? = null) = Log.e(TAG, message, throwable)
}
