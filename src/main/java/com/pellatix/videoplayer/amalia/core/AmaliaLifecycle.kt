/*
 * Tracks the front activity and counts started activities through Application lifecycle callbacks.
 * When the counter chosen by AmaliaSdk.isNativeContext drops to zero, the active player from
 * PlayerManagerPool is paused and its controls are shown.
 */
package com.pellatix.videoplayer.amalia.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool
import java.lang.ref.WeakReference

object AmaliaLifecycle {

    /**
     * Each counter goes up on start and down on stop. Reaching zero means no activity is in front
     * any more.
     */
    var nativeStack = 0
    /**
     * Starts at 1, so one activity counts as started before the callbacks were registered.
     */
    var rnStack = 1
    /**
     * Weak so this singleton never keeps an activity alive; get() gives null after collection.
     */
    var currentActivity: WeakReference<Activity> = WeakReference(null)

    /**
     * Nothing is registered unless the application context is an Application; each call adds
     * another callback that moves both counters.
     */
    fun registerApp(context: Context) {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                rnStack -= 1
                nativeStack -= 1
                // Example, non-native context: registered while one activity is already started,
                // rnStack stays 1, and that activity stopping takes it to 0 and pauses playback.
                if((rnStack == 0 && !AmaliaSdk.isNativeContext) || (nativeStack == 0 && AmaliaSdk.isNativeContext)) {
                    PlayerManagerPool.getActivePlayer()?.let {
                        it.pause()
                        it.controls?.get()?.show()
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                currentActivity = WeakReference(activity)
                rnStack += 1
                nativeStack += 1
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        })
    }
}
