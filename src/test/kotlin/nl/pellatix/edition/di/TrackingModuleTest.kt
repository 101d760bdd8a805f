package nl.pellatix.edition.di

import android.app.Application
import android.app.Instrumentation
import android.content.Context
import be.pellatix.advertising.userprofile.ShadowStartupProvider
import be.pellatix.tracking.TrackingEventsTransmitter
import be.pellatix.tracking.config.InitConfigHandler
import be.pellatix.tracking.snowplow.SnowplowManager
import com.snowplowanalytics.snowplow.tracker.Emitter
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.config.di.ConfigModule
import nl.pellatix.feature.component.privacy.presentation.ConsentManager
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

@RunWith(RobolectricTestRunner::class)
class TrackingModuleTest {

    @Test
    fun theTrackingSdkStartsFromItsLastConfigUnlessTheClearCacheToggleIsOn() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("tracking_sdk_config", Context.MODE_PRIVATE).edit().putString("config", """{"trackers":[]}""").commit()
        val toggles = ConfigModule.provideBookmarkPreferences(app)
        val config = ConfigProvider(ConfigModule.provideFirebaseRemoteConfig(app), toggles)
        fun handler() = TrackingModule.provideTrackingInitConfigHandler(app, TrackingModule.provideIsAcceptance(app), config, ConsentManager(app))

        assertNotNull(handler().initialise())
        toggles.edit().putBoolean("tracking_sdk_init_option_clear_cache", true).commit()
        assertNull(handler().initialise())
    }

    /**
     * Before the app's start on a fresh install: the shipped-config toggle is on, the user has accepted consent and, as
     * in a new process, no Snowplow tracker (1.7.1 keeps one a process) is left by an earlier test.
     */
    @Implements(Instrumentation::class)
    class ShadowShippedOption : ShadowInstrumentation() {
        @Implementation
        fun callApplicationOnCreate(app: Application) {
            ConfigModule.provideBookmarkPreferences(app).edit().putBoolean("tracking_sdk_init_option_shipped", true).commit()
            app.getSharedPreferences("consent_manager", Context.MODE_PRIVATE).edit().putBoolean("accepted", true).commit()
            Tracker.close()
            ShadowStartupProvider().callApplicationOnCreate(app)
        }
    }

    @Test
    @Config(shadows = [ShadowShippedOption::class])
    fun withTheShippedOptionTheAppsStartStartsTheSdkAndAPageViewReachesTheCollector() {
        val deadline = System.currentTimeMillis() + 10_000
        while (InitConfigHandler.INSTANCE?.trackingSDK == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val snowplow = InitConfigHandler.INSTANCE!!.trackingSDK!!.snowplow!!
        val tracker = SnowplowManager::class.java.getDeclaredField("tracker").apply { isAccessible = true }.get(snowplow)
        val emitter = tracker.javaClass.getDeclaredField("emitter").apply { isAccessible = true }.get(tracker) as Emitter
        // the shipped config's collector is the app's own host; here it is pointed at this machine
        assertTrue(emitter.emitterUri, emitter.emitterUri.startsWith("https://c.garnolin.net/"))
        val collector = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        emitter.requestSecurity = RequestSecurity.HTTP
        emitter.emitterUri = "127.0.0.1:${collector.port}"

        // as Tag Manager hands the app's page view to the SDK
        TrackingEventsTransmitter().execute(mapOf("method" to "PageView", "pageTitle" to "Home", "pageUrl" to "/home"))
        // the SDK's event store is shared in this JVM, so a first request may still carry an earlier test's event
        val sent = generateSequence { collector.takeRequest(20, TimeUnit.SECONDS)?.body?.readUtf8()?.replace("\\", "") }
            .take(3).firstOrNull { it.contains("Home") }.orEmpty()
        Tracker.close()
        collector.shutdown()
        assertTrue(sent, sent.contains("Home") && sent.contains("\"aid\":\"edition-app\"") && sent.contains("\"configType\":\"SHIPPED\""))
    }
}
