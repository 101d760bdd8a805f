/*
 * Connects the React Native menu to native code. It toggles a push category in
 * PushCategoryRepository and sends the category's new state to analytics. It refreshes the archive
 * and opens editions through the current activity, with that work posted to the UI thread. It also
 * logs menu link clicks. reloadData settles its promise right away and does not wait for the
 * refresh to finish.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.content.Context
import androidx.annotation.Keep
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newMenuLinkEvent
import nl.pellatix.edition.domain.analytics.events.newPushCategoryToggleEvent
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.tabletedition.EditionArchiveActivity

class MenuModule(val context: ReactApplicationContext, val pushCategoryRepository: PushCategoryRepository, val analyticsDispatcher: AnalyticsDispatcher) : ReactContextBaseJavaModule(context) {

    @Keep
    @ReactMethod
    fun togglePushCategory(reactTag: Int, categoryKey: String) {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Toggle category: $categoryKey", null, TolbaakenLogLevel.Debug) }
        pushCategoryRepository.toggleCategoryEnabled(categoryKey)
        // The state is read after the toggle, so the event records the new value: a category that
        // was enabled is reported as false.
        analyticsDispatcher.newPushCategoryToggleEvent("Meer > Push berichten", categoryKey, pushCategoryRepository.isCategoryEnabled(categoryKey))
    }

    @Keep
    @ReactMethod
    fun reloadData(reactTag: Int, promise: Promise) {
        val activity = currentActivity as? EditionArchiveActivity
        // runOnUiThread only queues the refresh, so the promise below may resolve before the
        // refresh runs; with no activity at all, nothing is queued.
        currentActivity?.runOnUiThread { activity?.onPullToRefresh() }

        // Rejects with the code E_NO_ACTIVITY so JavaScript can tell this case apart from other
        // failures.
        if (activity == null) {
            Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Current activity is not a EditionArchiveActivity so reloading can not be performed", null, TolbaakenLogLevel.Error) }
            promise.reject("E_NO_ACTIVITY", "Current activity is not a EditionArchiveActivity so reloading can not be performed")
        } else {
            promise.resolve(null)
        }
    }

    @ReactMethod
    fun redirectToSystemSettings() {
    }

    @Keep
    @ReactMethod
    fun openEdition(reactTag: Int, editionId: String) {
        // The activity itself is the Context for the launch intent, and nothing happens when no
        // activity is current.
        currentActivity?.let { it.runOnUiThread { openEdition(it, editionId) } }
    }

    /**
     * TabletIntermediateLoadActivity builds the intent from the edition id and loads that edition.
     */
    private fun openEdition(context: Context, editionId: String) {
        context.startActivity(TabletIntermediateLoadActivity.createIntent(context, editionId))
    }

    @ReactMethod
    fun trackMenuItemClick(menuItemTitle: String) {
        analyticsDispatcher.newMenuLinkEvent(menuItemTitle)
    }

    override fun getName() = "MenuModule"
}
