package nl.garnolin.mcdpg.amalia.util.platform.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The host's activities as the SDK sees them: how many are started, and the one on top, so that
 * the SDK can open its screens from it. The platform module registers it when it installs.
 */
object AmaliaLifecycle : Application.ActivityLifecycleCallbacks {
    private var topActivity: WeakReference<Activity>? = null

    /** The number of started activities; 0 while the app is in the background. */
    var activeActivities: Int = 0
        private set

    /** Runs [action] on the activity on top; does nothing while there is none. */
    fun withActivity(action: Activity.() -> Unit) {
        topActivity?.get()?.action()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        topActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        activeActivities++
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        activeActivities--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (topActivity?.get() == activity) topActivity = null
    }
}
