/*
 * Declares the bridge module for the goal-alert feed with a delegate that can be swapped. Its
 * companion builds a GoalAlertFeedModuleImpl from a context through SingletonHolder.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.content.Context
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import nl.pellatix.edition.util.SingletonHolder

interface GoalAlertFeedModule : NativeModule {
    companion object :
        SingletonHolder<GoalAlertFeedModule, Context>({
            /**
             * A context that is already a ReactApplicationContext is used as is. Any other context
             * is wrapped in a new ReactApplicationContext built on its application context.
             */
            val context = (it as? ReactApplicationContext) ?: ReactApplicationContext(it.applicationContext)
            GoalAlertFeedModuleImpl(context)
        })

    var delegate: GoalAlertFeedModuleDelegate
}
