/*
 * Once registered with an Application, forwards every activity's resume and pause to two
 * replaceable blocks. This lets the owner follow foreground changes while the other lifecycle
 * callbacks are ignored.
 */
package nl.pellatix.edition.domain.analytics.snowplow

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks that report only resume and pause, each to the block set for it.
 */
class ResumePauseCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * The defaults do nothing, so resumes and pauses that come before a block is set are dropped.
     */
    private var onResume: () -> Unit = {}
    private var onPause: () -> Unit = {}

    /**
     * Replaces the previous block, so there is at most one listener per event.
     */
    fun setOnResume(block: () -> Unit) {
        onResume = block
    }

    fun setOnPause(block: () -> Unit) {
        onPause = block
    }

    /**
     * Runs once per activity. Switching between two activities gives the old one's pause and then
     * the new one's resume.
     */
    override fun onActivityResumed(activity: Activity) = onResume()
    override fun onActivityPaused(activity: Activity) = onPause()
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
