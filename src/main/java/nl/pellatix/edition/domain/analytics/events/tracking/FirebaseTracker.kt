/*
 * Sends tracking events to Firebase Analytics after adding default parameters, checking limits and
 * flattening the event into a bundle. trackEvent builds the bundle through
 * createValidBundleFromEvent and reads the event name from its "event" entry. It then logs the
 * event to Firebase, passes the same name and bundle to the debug use case, and writes an info
 * log. Construction sets a fixed app_version user property.
 */
package nl.pellatix.edition.domain.analytics.events.tracking

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.google.firebase.analytics.FirebaseAnalytics
import com.q42.tolbaaken.Tolbaaken
import javax.inject.Inject
import nl.pellatix.edition.debug.tracking.domain.TrackDebugEventUseCase
import nl.pellatix.edition.feature.component.tracking.domain.tracker.analytics.EventFactory
import nl.pellatix.edition.feature.component.tracking.domain.tracker.analytics.utils.FirebaseEventLimit
import nl.pellatix.edition.feature.component.tracking.domain.tracker.analytics.utils.checkEventIsWithinLimits
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent

class FirebaseTracker @Inject constructor(
    private val eventFactory: EventFactory,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val trackDebugEvent: TrackDebugEventUseCase,
) {

    init {
        firebaseAnalytics.setUserProperty("app_version", "7.22.0")
    }

    fun trackEvent(event: FirebaseTrackingEvent) {
        val bundle = createValidBundleFromEvent(event)
        // When the bundle has no "event" entry, orEmpty turns the name into an empty string, and
        // that name is still passed to logEvent and to the debug use case.
        val eventName = bundle.getString("event").orEmpty()
        firebaseAnalytics.logEvent(eventName, bundle)

        trackDebugEvent.invoke(eventName, bundle)

        Tolbaaken.logger?.i { "Tracking Firebase: `$eventName`: $bundle" }
    }

    @VisibleForTesting
    fun createValidBundleFromEvent(event: FirebaseTrackingEvent): Bundle {
        val eventWithDefaults = event
            .prependBundle(eventFactory.defaultTrackingBundle())
        // A limit violation is only logged as an error, and the event is still flattened, returned
        // and sent.
        when (val limit = eventWithDefaults.checkEventIsWithinLimits()) {
            is FirebaseEventLimit.Valid -> Unit
            is FirebaseEventLimit.Invalid -> Tolbaaken.logger?.e {
                "Invalid tracking event: ${limit.message}"
            }
        }
        return eventWithDefaults
            .flattenByConcatenatingKeys(separator = "_")
    }

    /**
     * The consent flag changes only the allow_personalized_ads property, stored as "true" or
     * "false"; analytics collection is enabled in both cases.
     */
    fun updateConsent(isMarketingConsentGiven: Boolean) {
        firebaseAnalytics.setUserProperty("allow_personalized_ads", isMarketingConsentGiven.toString())
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }
}
