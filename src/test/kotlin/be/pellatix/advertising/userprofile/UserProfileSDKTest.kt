/*
 * Checks how the user-profile SDK starts under Robolectric and how tag-manager calls reach it.
 * UserProfileSDKInitializer.create reads its configs from an application context that implements
 * UserProfileApplication. After that, the transmitter's execute calls reach the Cxense SDK's
 * pending events, or the id manager, only once a ConsentOptions call has been made. One test runs
 * the initializer through androidx.startup as the manifest's provider metadata names it, and one
 * shows that create fails without that config. CxenseSdk.getInstance() and
 * InitConfigHandler.INSTANCE hold state across tests, so the first two tests call create
 * themselves.
 */
package be.pellatix.advertising.userprofile

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.startup.Initializer
import be.pellatix.android.news.mobilepa.R
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import be.pellatix.advertising.userprofile.config.InitConfigHandler
import com.cxense.cxensesdk.CxenseSdk
import com.cxense.cxensesdk.model.PageViewEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserProfileSDKTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives the initializer a UserProfileApplication over the Robolectric application. It offers
     * one Cxense config: user "user", key "key", null third value and the segment map "cxsg" to
     * {"sg1"}.
     */
    class ConfiguredApp(base: Context) : ContextWrapper(base), UserProfileApplication {
        override val userProfileConfigs: List<UserProfileConfig> =
            listOf(UserProfileConfig.Cxense("user", "key", null, mapOf("cxsg" to setOf("sg1"))))
    }

    @Test
    fun startsFromTheApplicationConfigAndTagManagerEventsReachTheDmpOnceConsentIsGiven() {
        UserProfileSDKInitializer().create(ConfiguredApp(app))
        val cxense = CxenseSdk.getInstance()
        // Drops events queued by earlier tests, so the assertions see only this test's events.
        cxense.pendingEvents.clear()
        val tag = be.pellatix.android.advertising.userprofile.UserProfileEventsTransmitter()

        tag.execute(mapOf("method" to "PageViewEvent", "siteId" to "s1", "location" to "https://x/a"))
        // Without consent, the page view is not queued.
        assertTrue(cxense.pendingEvents.isEmpty())

        tag.execute(mapOf("method" to "ConsentOptions", "pvAllowed" to "true", "segmentAllowed" to "true"))
        tag.execute(mapOf("method" to "PageViewEvent", "siteId" to "s1", "location" to "https://x/b"))
        // An unknown method name is sent too; the test only needs the call to return and leave the
        // page views unchanged.
        tag.execute(mapOf("method" to "Unknown"))
        assertEquals(listOf("https://x/b"), cxense.pendingEvents.filterIsInstance<PageViewEvent>().map { it.location })
    }

    @Test
    fun linkedUserIdsReachTheAdConfigOnlyWithConsent() {
        UserProfileSDKInitializer().create(ConfiguredApp(app))
        val tag = be.pellatix.android.advertising.userprofile.UserProfileEventsTransmitter()
        // Keeps only keys with the "t_" prefix, so ids the SDK holds for other reasons do not
        // affect the comparisons.
        val ids = { InitConfigHandler.INSTANCE.userProfileSDK.idManager.getUserIds().filterKeys { it.startsWith("t_") } }

        tag.execute(mapOf("method" to "LinkUsers", "t_early" to "1"))
        // Before consent, LinkUsers stores nothing.
        assertEquals(emptyMap<String, String>(), ids())

        tag.execute(mapOf("method" to "ConsentOptions", "pvAllowed" to "true"))
        // With pvAllowed consent, "t_account" is stored, while "t_empty" with its empty value is
        // left out, as the next assertion expects.
        tag.execute(mapOf("method" to "LinkUsers", "t_account" to "42", "t_empty" to ""))
        assertEquals(mapOf("t_account" to "42"), ids())
    }

    @Test
    fun theAppsStartBringsTheSdkUpWithTheApplicationsConfig() {
        // as androidx.startup's provider does on a device (Robolectric creates no content providers)
        val provider = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA)
        val name = UserProfileSDKInitializer::class.java.name
        // Robolectric parses the merged manifest, so this metadata entry, with the value
        // "androidx.startup", is what marks the initializer to be run at start.
        assertEquals("androidx.startup", provider.metaData.getString(name))
        // Runs create the way the startup provider would, for the class named in the manifest.
        @Suppress("UNCHECKED_CAST")
        AppInitializer.getInstance(app).initializeComponent(Class.forName(name) as Class<out Initializer<Any>>)

        val credentials = CxenseSdk.getInstance().configuration.credentialsProvider
        // The plain application is passed here, not ConfiguredApp, so the credentials must equal
        // the app's cxense_user and cxense_api string resources.
        assertEquals(app.getString(R.string.cxense_user) to app.getString(R.string.cxense_api), credentials.username to credentials.apiKey)
    }

    @Test
    fun startFailsWithoutTheApplicationsConfig() {
        // A bare ContextWrapper is no UserProfileApplication, so create throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { UserProfileSDKInitializer().create(ContextWrapper(app)) }
    }
}
