/*
 * Sends pull-to-refresh and orientation-lock calls from the React bridge to the current activity,
 * but only when that activity is a GoalAlertFeedContainerActivity. Both calls move onto the main
 * thread in a new coroutine scope before they touch the activity.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.app.Activity
import com.facebook.react.bridge.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.pellatix.edition.ui.goalalert.GoalAlertFeedContainerActivity

class DefaultGoalAlertFeedModuleDelegate : GoalAlertFeedModuleDelegate {

    override fun onPullToRefresh(currentActivity: Activity?, promise: Promise) {
        CoroutineScope(Dispatchers.Main).launch {
            val activity = currentActivity as? GoalAlertFeedContainerActivity
            // A missing or different activity still resolves the promise with null, so the
            // JavaScript caller's promise is settled either way.
            if (activity != null) activity.onPullToRefresh(promise) else promise.resolve(null)
        }
    }

    override fun lockOrientation(currentActivity: Activity?, shouldLock: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            (currentActivity as? GoalAlertFeedContainerActivity)?.lockOrientation(shouldLock)
        }
    }
}
