/*
 * Sends tracking events to an AnalyticsDispatcher, merging Firebase events with a scope event held
 * in a StateFlow. Call setScope before scoped tracking; until then, updateScope and
 * updatePageViewId do nothing. A scoped Firebase event with no scope is dropped with an error log,
 * or throws in debug builds. Non-Firebase events, and calls with requiredScope false, skip the
 * scope entirely.
 */
package nl.pellatix.edition.feature.component.tracking.domain

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.pellatix.edition.feature.component.tracking.model.TrackingScopeState
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent

class TrackingDelegateImpl(
    private val analyticsDispatcher: AnalyticsDispatcher,
    private val isDebugBuild: Boolean
) : TrackingDelegate {

    /**
     * Starts Empty, so isScoped is false until the first setScope call. Each setScope replaces the
     * whole scope rather than merging into it.
     */
    private val _scopeState: MutableStateFlow<TrackingScopeState> = MutableStateFlow(TrackingScopeState.Empty)
    val scopeState: StateFlow<TrackingScopeState> = _scopeState

    override fun isScoped(): Boolean {
        return scopeState.value is TrackingScopeState.Scoped
    }

    override fun setScope(scope: FirebaseTrackingEvent) {
        _scopeState.value = TrackingScopeState.Scoped(scope)
    }

    /**
     * Silently ignored while unscoped. Otherwise, a one-pair event is passed to the held scope's
     * appendOrOverride, and no new state is assigned to the flow.
     */
    fun updateScope(key: String, value: String) {
        val state = scopeState.value
        if (state !is TrackingScopeState.Scoped) return

        state.scope.appendOrOverride(FirebaseTrackingEvent(key to value))
    }

    fun trackWithScope(event: FirebaseTrackingEvent) {
        val scoped = scopeState.value as? TrackingScopeState.Scoped
        val scope = scoped?.scope
        // The error is logged only when a Tolbaaken logger is configured.
        if (scope == null) {
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(logger, null, "Tracking scope is required", null, TolbaakenLogLevel.Error)
            }
            // Only debug builds fail hard on a missing scope
            if (isDebugBuild) throw TrackingScopeRequiredError()
            return
        }
        // The scope is combined with the event through prependBundle before dispatch.
        analyticsDispatcher.track(event.prependBundle(scope))
    }

    /**
     * Each call stores a fresh random UUID under the key pageViewId. Before setScope, the call has
     * no effect.
     */
    override fun updatePageViewId() {
        updateScope("pageViewId", UUID.randomUUID().toString())
    }

    /**
     * requiredScope only affects FirebaseTrackingEvent; any other event type is dispatched
     * directly whatever the flag says.
     */
    override fun track(trackingEvent: TrackingEvent, requiredScope: Boolean) {
        if (trackingEvent is FirebaseTrackingEvent) {
            when (requiredScope) {
                true -> trackWithScope(trackingEvent)
                false -> analyticsDispatcher.track(trackingEvent)
            }
        } else {
            analyticsDispatcher.track(trackingEvent)
        }
    }

    /**
     * Thrown only by trackWithScope, and only when isDebugBuild is true.
     */
    class TrackingScopeRequiredError : Exception("Tracking scope is required with this")
}
