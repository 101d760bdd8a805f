/*
 * Tracks which activity is currently resumed through application lifecycle callbacks, once
 * initListeners has registered them. It runs a block only if the given activity is that one. The
 * activity is held weakly, so a collected activity reads as null, and pausing it clears the
 * record.
 */
package nl.pellatix.edition.ui.articledetail

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import java.lang.ref.WeakReference

class ReactActivityTrackerImpl : ReactActivityTracker, Application.ActivityLifecycleCallbacks {
    private var resumedActivity: WeakReference<Activity>? = null

    /**
     * Until this is called no activity is ever recorded, so every ifCurrentActivityResumed call
     * skips its block.
     */
    fun initListeners(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun ifCurrentActivityResumed(
        activity: Activity,
        block: () -> Unit
    ) {
        // Compares the given activity by equality with the weakly held one. With none recorded,
        // including after collection, the block is skipped and a warning is logged if a logger
        // exists.
        if (resumedActivity() == activity) block() else {
            // Calls for an activity that is not the resumed one are skipped and only logged.
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(
                    logger,
                    null,
                    "Skipping ReactActivityDelegate. This is a timing issue.",
                    null,
                    TolbaakenLogLevel.Warn
                )
            }
        }
    }

    private fun resumedActivity(): Activity? = resumedActivity?.get()

    override fun onActivityPaused(activity: Activity) {
        // Only a pause of the recorded activity clears it; pauses of any other activity leave the
        // record unchanged.
        if (resumedActivity?.get() == activity) {
            resumedActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // Each resume replaces the record, so the most recently resumed activity wins.
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
