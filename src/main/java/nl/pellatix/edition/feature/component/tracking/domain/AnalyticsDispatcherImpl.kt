package nl.pellatix.edition.feature.component.tracking.domain

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.q42.tolbaaken.Tolbaaken
import nl.pellatix.edition.debug.tracking.domain.TrackDebugEventUseCase
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.UsabillaTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent

/**
 * Sends Firebase events to Firebase Analytics and to the tracking debugger; the Usabilla SDK here
 * takes no events (the forms it shows on an event come from Usabilla's servers), so its screen
 * events are only logged.
 */
class AnalyticsDispatcherImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val trackDebugEvent: TrackDebugEventUseCase,
) : AnalyticsDispatcher {

    override fun track(trackingEvent: TrackingEvent) {
        when (trackingEvent) {
            is FirebaseTrackingEvent -> {
                val bundle = Bundle()
                trackingEvent.parameters.forEach { (key, value) -> bundle.putString(key, value.toString()) }
                firebaseAnalytics.logEvent(trackingEvent.name, bundle)
                trackDebugEvent(trackingEvent.name, bundle)
            }
            is UsabillaTrackingEvent -> Tolbaaken.logger?.d { "Usabilla event: ${trackingEvent.eventName}" }
        }
    }

    override fun newPlainEvent(name: String, data: Map<String, Any?>) {
        track(FirebaseTrackingEvent("event" to name, *data.toList().toTypedArray()))
    }
}
