package nl.pellatix.edition.domain.analytics

import android.os.Bundle
import be.pellatix.advertising.userprofile.UserProfileSDK
import nl.pellatix.edition.domain.analytics.events.newPlainEvent
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Analytics dispatch as the older screens use it: events go to Firebase with the app's state, and the consent
 * platform's answers reach the Tag Manager variables.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsDispatchTest {

    private val context = RuntimeEnvironment.getApplication()

    private class Consent(private val marketing: Boolean) : PrivacyWallIntegration {
        override val privacyUuid: String? = "uuid-1"
        override val privacyVersion: Int? = 2
        override val consentStringSource = "functional|analytics"
        override val iabConsentStringSource: String? = "CP-iab"
        override val isAnalyticsConsentGivenSource = true
        override val isContentRecommendationConsentGivenSource = false
        override val isFunctionalConsentGivenSource = true
        override val isMarketingConsentGivenSource = marketing
        override val isSocialMediaConsentGivenSource = false
        override val isTargetedAdvertisingPurpose1ConsentGivenSource = true
        override val isTargetedAdvertisingPurpose2ConsentGivenSource = true
        override val isTargetedAdvertisingPurpose3ConsentGivenSource = false
        override val isTargetedAdvertisingPurpose4ConsentGivenSource = false
        override val isTargetedAdvertisingPurpose7ConsentGivenSource = false
        override val isTargetedAdvertisingPurpose9ConsentGivenSource = false
        override val isTargetedAdvertisingPurpose10ConsentGivenSource = false
        override val isTargetedAdvertisingConsentGivenSource = false
        override fun addObserver(o: () -> Unit) = Unit
        override fun removeObserver(o: () -> Unit) = Unit
        override fun notifyObservers() = Unit
    }

    @Test
    fun eventsReachFirebaseAndConsentReachesTagManager() {
        val logged = mutableListOf<Pair<String, Bundle?>>()
        val firebase = object : AnalyticsTracker {
            override fun setUserProperty(key: String, value: String) = Unit
            override fun logEvent(key: String, data: Bundle?) { logged += key to data }
        }
        val dispatcher = AnalyticsDispatcherFirebase(
            context,
            AnalyticsRegistry(AnalyticsProviderFactorySelectives()),
            PrivacyWallIntegration.getInstance(context),
            AnalyticsStateRepository.getInstance(context).eventFactory(),
            firebase,
        )

        dispatcher.newPlainEvent("identity", mapOf("action" to "login"))
        dispatcher.newPlainEvent("search", mapOf("query" to "weer"))
        assertEquals(listOf("identity", "search"), logged.map { it.first })
        assertEquals("login", logged[0].second!!.getString("action"))

        UserProfileSDK.init(context, emptyList()) // started by the app's startup before any consent arrives
        PrivacyWallIntegration.setConcreteInstance(context, Consent(marketing = true))
        assertEquals("true", IsMarketingConsentGiven().getValue(emptyMap()))
        assertEquals("false", IsSocialMediaConsentGiven().getValue(emptyMap()))
        assertEquals("functional|analytics", ConsentStringVariableProvider().getValue(emptyMap()))
        PrivacyWallIntegration.setConcreteInstance(context, Consent(marketing = false))
        assertEquals("false", IsMarketingConsentGiven().getValue(emptyMap()))
    }
}
