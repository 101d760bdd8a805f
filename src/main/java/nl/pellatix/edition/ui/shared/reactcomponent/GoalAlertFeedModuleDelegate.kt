/*
 * The native actions of the feed module. Each call gets the bridge's current activity, which may
 * be null.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.app.Activity
import com.facebook.react.bridge.Promise

interface GoalAlertFeedModuleDelegate {
    fun onPullToRefresh(currentActivity: Activity?, promise: Promise)
    fun lockOrientation(currentActivity: Activity?, shouldLock: Boolean)
}
