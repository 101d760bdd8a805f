/*
 * Hides or restores an activity's status and navigation bars together through its window's insets
 * controller; show reverses what hide does.
 */
package nl.garnolin.mcdpg.amalia.util.platform.systemui

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides or shows the status and navigation bars of an activity (fullscreen playback).
 */
class SystemUiVisibilityManager {
    fun hide(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            // A swipe from the screen edge brings the bars back only briefly, after which they
            // hide again.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun show(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
    }
}
