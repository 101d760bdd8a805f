/*
 * On every activity resume, reads a boolean flag from that activity's manifest meta-data and
 * passes it to the suppression use case, so in-app messages are suppressed only while a flagged
 * activity is in front. The init block registers the object with the Application, so building an
 * instance is enough to start receiving callbacks.
 */
package nl.pellatix.edition.application.startup

import android.app.Application
import android.content.pm.PackageManager
import android.app.Activity

import nl.pellatix.edition.domain.messaging.SuppressFirebaseInAppMessagingUseCase
import nl.pellatix.edition.feature.component.tracking.domain.tracker.facebook.SimpleActivityLifecycleAdapter

class InAppMessagingLifecycleCallbacks(
    private val application: Application,
    private val suppressFirebaseInAppMessagingUseCase: SuppressFirebaseInAppMessagingUseCase
) : SimpleActivityLifecycleAdapter {


    /**
     * Runs during construction, so callbacks begin at once, before any startup task's onStartup.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        setSuppressFirebaseInAppMessaging(activity)
    }

    fun setSuppressFirebaseInAppMessaging(activity: Activity) {
        suppressFirebaseInAppMessagingUseCase(
            isActivitySuppressedForFirebaseInAppMessaging(activity)
        )
    }

    fun isActivitySuppressedForFirebaseInAppMessaging(
        activity: Activity
    ): Boolean {
        return try {
            val activityInfo = application.packageManager.getActivityInfo(
                activity.componentName,
                PackageManager.GET_META_DATA
            )
            // A missing meta-data bundle, or a missing key, yields false.
            activityInfo.metaData?.getBoolean("supressIam", false) ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            // An activity the package manager cannot resolve is treated as not suppressed rather
            // than failing the resume.
            false
        }
    }

}
