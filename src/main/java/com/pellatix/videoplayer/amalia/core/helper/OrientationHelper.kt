/*
 * Passes the given orientation straight to the activity's requestedOrientation.
 */
package com.pellatix.videoplayer.amalia.core.helper

import android.app.Activity

object OrientationHelper {
    fun setOrientation(activity: Activity, orientation: Int) {
        activity.requestedOrientation = orientation
    }
}
