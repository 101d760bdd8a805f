/*
 * Reacts only to activity resumes, running two steps in order: binding the podcast mini player to
 * AppCompat activities, then recomputing whether Firebase in-app messages are suppressed. All
 * other lifecycle callbacks are left empty. Suppression combines a feature toggle with
 * per-activity manifest meta-data, which is read through the injected package manager.
 */
package nl.pellatix.edition

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import be.pellatix.podcast.ui.mini.PodcastMiniPlayerManager

import com.google.firebase.inappmessaging.FirebaseInAppMessaging

import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.ui.PhoneMainActivity

class ActivityLifecycleObserver(private val packageManager: PackageManager) :
	Application.ActivityLifecycleCallbacks {

	override fun onActivityResumed(activity: Activity) {
		bindPodcastPlayerManager(activity)
		setSuppressFirebaseInAppMessaging(activity)
	}

	override fun onActivityPaused(activity: Activity) {}

	override fun onActivityStopped(activity: Activity) {}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

	override fun onActivityDestroyed(activity: Activity) {}

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

	override fun onActivityStarted(activity: Activity) {}


	private fun bindPodcastPlayerManager(activity: Activity) {
		if (activity is AppCompatActivity) {
			if (activity is PhoneMainActivity) {
				// PhoneMainActivity gets a second coordinate of 72 instead of 16. Activities that
				// are not an AppCompatActivity are never bound.
				PodcastMiniPlayerManager.bind(activity, Point(16, 72))
			} else {
				PodcastMiniPlayerManager.bind(activity, Point(16, 16))
			}
		}
	}

	private fun setSuppressFirebaseInAppMessaging(activity: Activity) {
		// Messages are suppressed when the toggle is off, or when it is on and the activity's
		// meta-data opts out. For example, toggle on with meta-data false gives false.
		val isSuppressed =
			!isFeatureToggled("enable_iam_messaging") || isActivitySuppressedForFirebaseInAppMessaging(
				activity
			)
		// The flag is rewritten on each resume, so the newly resumed activity's value replaces the
		// previous one.
		FirebaseInAppMessaging.getInstance().setMessagesSuppressed(isSuppressed)
	}

	private fun isActivitySuppressedForFirebaseInAppMessaging(activity: Activity): Boolean {
		return try {
			packageManager.getActivityInfo(
				activity.componentName,
				PackageManager.GET_META_DATA
			).metaData?.getBoolean(
				"supressIam",
				false
			) ?: false
		} catch (e: PackageManager.NameNotFoundException) {
			false
		}
	}
}
