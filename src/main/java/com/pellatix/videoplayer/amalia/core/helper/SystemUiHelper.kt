/*
 * Shows and hides an activity's system bars through WindowInsetsControllerCompat, and can schedule
 * a delayed hide on the main thread. show, hide and delayHide each cancel any pending delayed hide
 * first, so only the latest request counts. The listener is told the new visibility after each
 * show or hide.
 */
package com.pellatix.videoplayer.amalia.core.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Shows and hides the system bars of an activity. level LEVEL_IMMERSIVE hides both bars;
 * FLAG_IMMERSIVE_STICKY lets a swipe show them for a moment. The listener hears every change.
 */
class SystemUiHelper(
    private val activity: Activity,
    private val level: Int,
    private val flags: Int,
    private val listener: OnVisibilityChangeListener?
) {
    interface OnVisibilityChangeListener {
        fun onVisibilityChange(visible: Boolean)
    }

    /**
     * Uses the main looper, so the delayed hide runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hide() }

    /**
     * The controller is looked up again on each use, from the activity's current window.
     */
    private val controller: WindowInsetsControllerCompat
        get() = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

    /**
     * Levels 0 to 2 affect only the status bar; level 3 or higher affects all system bars.
     */
    private val bars: Int
        get() = if (level >= LEVEL_IMMERSIVE) WindowInsetsCompat.Type.systemBars() else WindowInsetsCompat.Type.statusBars()

    fun show() {
        handler.removeCallbacks(hideRunnable)
        controller.show(bars)
        listener?.onVisibilityChange(true)
    }

    fun hide() {
        handler.removeCallbacks(hideRunnable)
        // The swipe behaviour is set only when this bit is present; otherwise the earlier
        // behaviour stays.
        if (flags and FLAG_IMMERSIVE_STICKY != 0) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        controller.hide(bars)
        listener?.onVisibilityChange(false)
    }

    /**
     * Calling again restarts the timer. For example, delayHide(3000) followed by delayHide(1000)
     * 500 ms later hides once, 1500 ms after the first call.
     */
    fun delayHide(delayMillis: Long) {
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, delayMillis)
    }

    companion object {
        const val LEVEL_LOW_PROFILE = 0
        const val LEVEL_HIDE_STATUS_BAR = 1
        const val LEVEL_LEAN_BACK = 2
        const val LEVEL_IMMERSIVE = 3
        const val FLAG_IMMERSIVE_STICKY = 0x2
    }
}
