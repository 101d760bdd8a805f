/*
 * Sends analytics events to Firebase and spreads consent changes from the privacy wall to three
 * places: a Firebase user property, the static consent suppliers read by the Tag Manager variable
 * classes, and the user profile SDK. Construction writes the initial user properties and registers
 * a ConsentSyncObserver with the integration. Each time the observer runs, it rewrites the
 * property, swaps in fresh suppliers and sends a consent map to the SDK. trackEvent asks the event
 * to build its data, flattens it and logs it under the name stored in its "event" entry.
 */
package nl.pellatix.edition.domain.analytics

import android.os.Bundle
import be.pellatix.advertising.userprofile.UserProfileSDK
import be.pellatix.advertising.userprofile.base.model.Consent
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent
import nl.pellatix.edition.domain.analytics.events.PrimitiveBundle
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.repositories.analytics.EventFactory

/**
 * Logs analytics events to Firebase and keeps the Tag Manager consent variables and the
 * user profile SDK in sync with the privacy wall's consent state.
 */
class FirebaseTracker(
    privacyWallIntegration: PrivacyWallIntegration,
    val eventFactory: EventFactory,
    private val firebaseAnalytics: AnalyticsTracker,
    private val userProfileSDK: UserProfileSDK,
) {
    companion object {
        /**
         * The init block and the observer both write this one key, so the later write always
         * replaces the earlier value.
         */
        private const val ANALYTICS_CONSENT_PROPERTY = "allow_personalized_ads"
    }

    init {
        firebaseAnalytics
            .setUserProperty("app_version", "5.37.1")
        // If a source exists, the first value is the integration's current marketing consent as
        // "true" or "false".
        if (privacyWallIntegration.iabConsentStringSource != null) {
            firebaseAnalytics.setUserProperty(
                ANALYTICS_CONSENT_PROPERTY,
                privacyWallIntegration.isMarketingConsentGivenSource.toString()
            )
        } else {
            // Without an IAB consent string source, default to false
            firebaseAnalytics.setUserProperty(
                ANALYTICS_CONSENT_PROPERTY,
                "false"
            )
        }
        // The Tag Manager suppliers are installed only inside the observer, so until it first runs
        // their getValue calls return the string "null".
        privacyWallIntegration.addObserver(ConsentSyncObserver(privacyWallIntegration))
    }

    /**
     * Declared inner so invoke can use the enclosing tracker's firebaseAnalytics and
     * userProfileSDK.
     */
    private inner class ConsentSyncObserver(
        private val integration: PrivacyWallIntegration,
    ) : Function0<Unit> {
        override fun invoke() {
            firebaseAnalytics.setUserProperty(
                ANALYTICS_CONSENT_PROPERTY,
                integration.isMarketingConsentGivenSource.toString()
            )
            // Property references, not current values, are handed over, so each Tag Manager read
            // fetches the integration's value at that moment.
            ConsentStringVariableProvider.setConsentStringSource(integration::consentStringSource)
            IsMarketingConsentGiven.setMarketingConsentGivenSource(integration::isMarketingConsentGivenSource)
            IsFunctionalConsentGiven.setFunctionalConsentGivenSource(integration::isFunctionalConsentGivenSource)
            IsAnalyticsConsentGiven.setAnalyticsConsentGivenSource(integration::isAnalyticsConsentGivenSource)
            IsSocialMediaConsentGiven.setSocialMediaConsentGivenSource(integration::isSocialMediaConsentGivenSource)
            // The personalisation variable is backed by the content-recommendation consent, not by
            // a consent named personalisation.
            IsPersonalisationConsentGiven.setPersonalisationConsentGivenSource(integration::isContentRecommendationConsentGivenSource)
            IsIABPurpose1ConsentGiven.setIABPurpose1ConsentGivenSource(integration::isTargetedAdvertisingPurpose1ConsentGivenSource)
            IsIABPurpose2ConsentGiven.setIABPurpose2ConsentGivenSource(integration::isTargetedAdvertisingPurpose2ConsentGivenSource)
            IsIABPurpose3ConsentGiven.setIABPurpose3ConsentGivenSource(integration::isTargetedAdvertisingPurpose3ConsentGivenSource)
            IsIABPurpose4ConsentGiven.setIABPurpose4ConsentGivenSource(integration::isTargetedAdvertisingPurpose4ConsentGivenSource)
            IsIABPurpose7ConsentGiven.setIABPurpose7ConsentGivenSource(integration::isTargetedAdvertisingPurpose7ConsentGivenSource)
            IsIABPurpose9ConsentGiven.setIABPurpose9ConsentGivenSource(integration::isTargetedAdvertisingPurpose9ConsentGivenSource)
            IsIABPurpose10ConsentGiven.setIABPurpose10ConsentGivenSource(integration::isTargetedAdvertisingPurpose10ConsentGivenSource)
            IsTargetedAdvertisingConsentGiven.setTargetedAdvertisingConsentGivenSource(integration::isTargetedAdvertisingConsentGivenSource)
            // One flag feeds all four allow entries. For example, false sends AD, PV, RECS and
            // SEGMENT as false, while CONSENT_REQUIRED stays true.
            val hasConsentOverall = integration.isTargetedAdvertisingConsentGivenSource
            userProfileSDK.eventsManager.handleEvent(
                UserProfileEvent.Consents(
                    mapOf(
                        Consent.CONSENT_REQUIRED to true,
                        Consent.AD_ALLOWED to hasConsentOverall,
                        Consent.PV_ALLOWED to hasConsentOverall,
                        Consent.RECS_ALLOWED to hasConsentOverall,
                        Consent.SEGMENT_ALLOWED to hasConsentOverall
                    )
                )
            )
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        // When createEventData returns null, the event is dropped silently: nothing is logged to
        // Firebase or to Tolbaaken.
        eventData(event)?.let { data ->
            val eventName = data.getString("event") ?: "Error_UnknownEvent"
            firebaseAnalytics.logEvent(eventName, data)
            Tolbaaken.i("Tracking event `$eventName`: $data")
        }
    }

    private fun eventData(analyticsEvent: AnalyticsEvent): Bundle? {
        // trackEvent reads the event name from the flattened bundle, so the "event" key has to
        // remain a top-level key after flattening.
        return analyticsEvent.createEventData(eventFactory)?.flattenByConcatenatingKeys("_")
    }
}
