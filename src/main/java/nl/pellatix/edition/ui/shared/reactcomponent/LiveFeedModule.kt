/*
 * Exposes live-feed actions to React Native JavaScript under the name LiveFeedModule. reloadData
 * and loadMore pass straight to the current activity when it implements FeedCallbacks.
 * trackTopBarClick sends the section title to analytics. liveFeedLoadDone reports that a load
 * finished to the idling resource and to the busy-measuring state. When the activity is not a
 * FeedCallbacks, the call is logged as an error, and reloadData also rejects its promise.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newTopBarClickEvent
import nl.pellatix.edition.ui.shared.reactcomponent.util.BusyMeasuring
import nl.pellatix.edition.ui.view.shared.FeedCallbacks
import nl.pellatix.edition.util.SafeIdlingResource

class LiveFeedModule(val context: ReactApplicationContext, val analyticsDispatcher: AnalyticsDispatcher) : ReactContextBaseJavaModule(context) {
    /**
     * The promise settles only when the activity calls back: the first lambda resolves with null
     * on success, and the second rejects with the failure.
     */
    @ReactMethod
    fun reloadData(reactTag: Int, promise: Promise) {
        (currentActivity as? FeedCallbacks)?.onPullToRefresh({ catchAndLogRuntimeException { promise.resolve(null) } }, { catchAndLogRuntimeException { promise.reject(it) } })

        // With no FeedCallbacks activity, neither callback was handed out, so the promise is
        // rejected here to keep it from hanging.
        if (currentActivity !is FeedCallbacks) {
            Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Current activity is not a FeedCallbacks so onPullToRefresh can not be performed", null, TolbaakenLogLevel.Error) }
            promise.reject("Current activity is not a FeedCallbacks so onPullToRefresh can not be performed")
        }
    }

    @ReactMethod
    fun loadMore(reactTag: Int, sectionId: String, url: String) {
        (currentActivity as? FeedCallbacks)?.onLoadMoreClicked(sectionId, url)

        // loadMore has no promise, so a missing FeedCallbacks activity can only be logged.
        if (currentActivity !is FeedCallbacks) {
            Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Current activity is not a FeedCallbacks so loadMore can not be performed", null, TolbaakenLogLevel.Error) }
        }
    }

    @ReactMethod
    fun trackTopBarClick(sectionTitle: String) {
        analyticsDispatcher.newTopBarClickEvent(sectionTitle)
    }

    @ReactMethod
    fun liveFeedLoadDone(busyMeasuring: Boolean) {
        // Each report lowers the React Native idling resource count by one.
        SafeIdlingResource.getReactNativeInstance().decrement()
        BusyMeasuring.busyMeasuringInst.measuringStateChanged(busyMeasuring)
    }

    /**
     * Runs a promise resolve or reject and logs any RuntimeException it throws, so a settle call
     * that fails does not escape into the activity's callback.
     */
    private fun catchAndLogRuntimeException(block: () -> Unit) {
        try {
            block()
        } catch (e: RuntimeException) {
            Tolbaaken.logger?.let { Tolbaaken.log(it, null, "React Native exception is ignored", e, TolbaakenLogLevel.Error) }
        }
    }

    /**
     * JavaScript finds this module under this exact string.
     */
    override fun getName(): String {
        return "LiveFeedModule"
    }
}
