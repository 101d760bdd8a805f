// Stand-in for Heap's notification autocapture hooks (io.heap.autocapture:heap-autocapture-view is not served): the calls
// that Heap's build plugin wrote into activities and services: an activity being created is reported to the Heap core
// as the screen in front; a pending intent is the platform's, and no notification is captured.
package io.heap.autocapture.notification.capture

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import io.heap.core.Heap

object HeapInstrumentation {
    @JvmStatic
    fun capture_android_app_Activity_onCreate(activity: Activity) = Heap.reportActivity(activity)

    @JvmStatic
    fun instrument_android_app_PendingIntent_getActivity(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int
    ): PendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
}
