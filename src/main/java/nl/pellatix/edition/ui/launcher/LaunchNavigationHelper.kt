/*
 * Decides which activity the launcher opens next and can restart the app.
 * AppFeatureProvider.conditional picks the phone or tablet main activity, and a new
 * OnboardingFlowConfig supplies the first onboarding activity; both are looked up again on every
 * property access.
 */
package nl.pellatix.edition.ui.launcher

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import kotlin.reflect.KClass
import kotlin.system.exitProcess

import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.onboarding.config.OnboardingFlowConfig

class LaunchNavigationHelper(val activity: Activity) {

    val nativeOnboardingActivity: KClass<out Activity>
        get() = OnboardingFlowConfig.newInstance(activity).intentForFirstConfigItem()

    val mainAppActivity: KClass<out AppCompatActivity>
        get() = AppFeatureProvider.getInstance(activity).conditional(
            PhoneMainActivity::class,
            TabletIntermediateLoadActivity::class
        )

    val onboardingActivityClass: KClass<out Activity>
        get() {
            return nativeOnboardingActivity
        }

    fun newsReaderIntent(): Intent {
        return Intent(activity, mainAppActivity.java)
    }

    fun onboardingIntent(): Intent =
        Intent(activity, onboardingActivityClass.java).apply {
            // Assignment replaces any existing flags, leaving only no-animation.
            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        }

    fun exitAndRelaunch() {
        activity.finishAndRemoveTask()

        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        intent?.run {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        // Kills the process right after requesting the relaunch, so the restarted app begins in a
        // fresh process; with no launch intent the app simply exits.
        exitProcess(0)
    }
}
