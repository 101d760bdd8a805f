/*
 * Exercises the Firebase analytics dispatcher with the app's shared singletons under Robolectric.
 * The first case sends plain events to a recording AnalyticsTracker. It then swaps the consent
 * answer through PrivacyWallIntegration.setConcreteInstance and reads the Tag Manager variable
 * providers after each swap. The second case starts Snowplow from a consent answer and points its
 * emitter at a local MockWebServer. It loads the Snowplow tag and a consent variable by class
 * name, then waits until the collector has received the expected fields. The app id the collector
 * sees changes once content recommendation consent is given.
 */
package nl.pellatix.edition.domain.analytics

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import be.pellatix.advertising.userprofile.UserProfileSDK
import com.google.android.gms.tagmanager.CustomTagProvider
import com.google.android.gms.tagmanager.CustomVariableProvider
import com.pellatix.trackerproperties.MCDPGSnowplowTrackerHandler
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import nl.pellatix.edition.domain.analytics.events.newPlainEvent
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * Analytics dispatch as the older screens use it: events go to Firebase with the app's state, and the consent
 * platform's answers reach the Tag Manager variables.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsDispatchTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * A fixed consent answer: analytics and functional consent are given, marketing and content
     * recommendation follow the arguments, and the observer methods do nothing.
     */
    private class Consent(private val marketing: Boolean, recommendations: Boolean = false) : PrivacyWallIntegration {
        override val privacyUuid: String? = "uuid-1"
        override val privacyVersion: Int? = 2
        override val consentStringSource = "functional|analytics"
        override val iabConsentStringSource: String? = "CP-iab"
        override val isAnalyticsConsentGivenSource = true
        override val isContentRecommendationConsentGivenSource = recommendations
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
        // Records each logged event name with its bundle, in call order.
        val firebase = object : AnalyticsTracker {
            override fun setUserProperty(key: String, value: String) = Unit
            override fun logEvent(key: String, data: Bundle?) { logged += key to data }
        }
        // Built on the app's shared consent and state singletons, so events carry whatever those
        // hold.
        val dispatcher = AnalyticsDispatcherFirebase(
            context,
            AnalyticsRegistry(AnalyticsProviderFactorySelectives()),
            PrivacyWallIntegration.getInstance(context),
            AnalyticsStateRepository.getInstance(context).eventFactory(),
            firebase,
        )

        // The list is checked right after these calls with no waiting, so logging must happen
        // within the calls.
        dispatcher.newPlainEvent("identity", mapOf("action" to "login"))
        dispatcher.newPlainEvent("search", mapOf("query" to "weer"))
        assertEquals(listOf("identity", "search"), logged.map { it.first })
        // The map's entries reach Firebase as bundle entries under the same keys.
        assertEquals("login", logged[0].second!!.getString("action"))

        UserProfileSDK.init(context, emptyList()) // started by the app's startup before any consent arrives
        // Each provider reads the current concrete instance, so a swap changes the next getValue
        // answer, which comes back as the string "true" or "false".
        PrivacyWallIntegration.setConcreteInstance(context, Consent(marketing = true))
        assertEquals("true", IsMarketingConsentGiven().getValue(emptyMap()))
        assertEquals("false", IsSocialMediaConsentGiven().getValue(emptyMap()))
        // The consent string comes back unchanged.
        assertEquals("functional|analytics", ConsentStringVariableProvider().getValue(emptyMap()))
        PrivacyWallIntegration.setConcreteInstance(context, Consent(marketing = false))
        assertEquals("false", IsMarketingConsentGiven().getValue(emptyMap()))
    }

    @Test
    fun tagManagerCallsTheSnowplowTagAndAConsentVariableByClassName() {
        // Four empty responses (status 200) are queued before the server starts on loopback at a
        // free port.
        val collector = MockWebServer().apply { repeat(4) { enqueue(MockResponse()) }; start(InetAddress.getByName("127.0.0.1"), 0) }
        // Discards all events; this case checks only what reaches the collector.
        val quiet = object : AnalyticsTracker {
            override fun setUserProperty(key: String, value: String) = Unit
            override fun logEvent(key: String, data: Bundle?) = Unit
        }
        UserProfileSDK.init(context, emptyList())
        // a device's network has a type name, which Snowplow's mobile context reads (Robolectric's default has none)
        @Suppress("DEPRECATION")
        val wifi = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED,
        ).also { ReflectionHelpers.setField(it, "mTypeName", "WIFI") }
        // Makes that Wi-Fi info the active network the app sees.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
        // Closes any tracker an earlier test left in this JVM, so the consent answer below starts
        // a new one.
        Tracker.close()
        // Constructed only for what construction sets up; the instance is not kept.
        AnalyticsDispatcherFirebase(
            context,
            AnalyticsRegistry(AnalyticsProviderFactorySelectives()),
            PrivacyWallIntegration.getInstance(context),
            AnalyticsStateRepository.getInstance(context).eventFactory(),
            quiet,
        )
        // the consent platform answers: Snowplow starts; its collector host is the code's own, here pointed at this machine
        PrivacyWallIntegration.setConcreteInstance(context, Consent(marketing = false))
        // Both !! fail the test if no tracker source is registered or it yields null, meaning
        // Snowplow did not start from the consent answer.
        MCDPGSnowplowTrackerHandler.platformSnowPlowTrackerSource!!()!!.emitter.apply {
            // an emitter keeps its collector while it sends (the tracker's start flushes it)
            while (!emitterUri.startsWith("http://127.0.0.1")) {
                // With HTTP security and a bare host:port, the loop's condition expects the
                // emitter to report an http URL to the mock server.
                requestSecurity = RequestSecurity.HTTP
                emitterUri = "127.0.0.1:${collector.port}"
            }
        }
        // Loaded by class name, as Tag Manager loads custom tags and variables, so each class
        // needs a matching name and a no-argument constructor.
        val tag = Class.forName("nl.pellatix.edition.domain.analytics.snowplow.SnowplowEventTransmitter")
            .getDeclaredConstructor().newInstance() as CustomTagProvider
        val personalisation = Class.forName("nl.pellatix.edition.domain.analytics.IsPersonalisationConsentGiven")
            .getDeclaredConstructor().newInstance() as CustomVariableProvider
        val sent = StringBuilder()
        // Appends request bodies, with escaped slashes undone so URLs match, until every part has
        // been seen. A 20-second poll that gets nothing fails with the list of parts and what was
        // received.
        fun awaitSent(vararg parts: String) {
            while (!parts.all { it in sent }) {
                sent.append(collector.takeRequest(20, TimeUnit.SECONDS)?.body?.readUtf8()?.replace("\\/", "/") ?: error("not sent: ${parts.toList()} in $sent"))
            }
        }

        // With recommendations off, the personalisation variable reads false.
        assertEquals("false", personalisation.getValue(emptyMap()))
        tag.execute(mutableMapOf<String, Any>("method" to "page_view", "screenName" to "Home"))
        // The page view must reach the collector with its page name, the app URL and the anonymous
        // form of the app id.
        awaitSent("\"page\":\"Home\"", "\"url\":\"https://app.pellatix.invalid/\"", "\"aid\":\"edition-app.anon\"")

        // Turning recommendations on flips the personalisation variable and the app id that later
        // events carry.
        PrivacyWallIntegration.setConcreteInstance(context, Consent(marketing = false, recommendations = true))
        assertEquals("true", personalisation.getValue(emptyMap()))
        tag.execute(mutableMapOf<String, Any>("method" to "event", "setAction" to "click", "section" to "news"))
        // The structured event must carry category IDs, the action and the section. sent keeps
        // earlier bodies, so these parts may come from any request received so far.
        awaitSent("\"se_ca\":\"IDs\"", "\"se_ac\":\"click\"", "\"aid\":\"edition-app\"", "news")
        collector.shutdown()
    }
}
