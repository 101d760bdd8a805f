/*
 * Base for lifecycle listeners that care about activity creation alone: every other callback of
 * the interface gets an empty body, so a subclass overrides one method.
 */
package nl.pellatix.common.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle callbacks that only hear of each activity's creation.
 */
abstract class SimpleOnActivityCreatedCallback : Application.ActivityLifecycleCallbacks {
    /**
     * Stays abstract, so each subclass has to say what happens on creation.
     */
    abstract override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
