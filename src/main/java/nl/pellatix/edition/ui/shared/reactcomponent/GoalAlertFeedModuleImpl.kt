/*
 * Exposes two bridge methods to JavaScript under the name GoalAlertFeedModule. Each method passes
 * the current activity to the delegate, which is a DefaultGoalAlertFeedModuleDelegate unless
 * replaced through the mutable delegate property.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class GoalAlertFeedModuleImpl(
    val context: ReactApplicationContext,
    override var delegate: GoalAlertFeedModuleDelegate = DefaultGoalAlertFeedModuleDelegate()
) : ReactContextBaseJavaModule(context), GoalAlertFeedModule {

    override fun getName() = "GoalAlertFeedModule"

    @ReactMethod
    fun onPullToRefresh(reactTag: Int, promise: Promise) {
        delegate.onPullToRefresh(currentActivity, promise)
    }

    @ReactMethod
    fun lockOrientation(shouldLock: Boolean) {
        delegate.lockOrientation(currentActivity, shouldLock)
    }
}
