// Stand-in for Heap's notification autocapture hooks (io.heap.autocapture:heap-autocapture-view is not served): the calls
// that Heap's build plugin wrote into activities and services; each does the platform call it wraps and captures nothing.
package io.heap.autocapture.notification.capture

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object HeapInstrumentation {
    @JvmStatic
    fun capture_android_app_Activity_onCreate(activity: Activity) = Unit

    @JvmStatic
    fun instrument_android_app_PendingIntent_getActivity(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int
    ): PendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
}
