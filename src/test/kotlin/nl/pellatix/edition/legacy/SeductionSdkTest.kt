/*
 * Resets the resource and app feature singletons around each test, then registers test analytics.
 * It builds EditionContentBlockerActivity from an intent that carries a ContentBlockerError and
 * the original intent. It then clicks the main button, runs the main looper and reads which
 * activity was started next.
 */
package nl.pellatix.edition.legacy

import android.content.Intent
import android.os.Looper
import android.view.View
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.OlderDiForTests
import nl.pellatix.edition.ui.contentblocker.EditionContentBlockerActivity
import nl.pellatix.edition.ui.contentblocker.EditionSubscriptionInfoActivity
import nl.pellatix.seduction.data.network.models.ContentBlockerError
import nl.pellatix.seduction.data.network.models.ContentBlockerMetering
import nl.pellatix.seduction.data.network.models.ContentBlockerPayload
import nl.pellatix.seduction.data.network.models.ContentBlockerTemplate
import nl.pellatix.seduction.data.network.models.ContentBlockerTracking
import nl.pellatix.seduction.ui.contentblocker.ContentBlockerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The seduction SDK as the app sets it up: the content blocker's subscription-info link opens the edition's
 * subscription info screen.
 */
@RunWith(RobolectricTestRunner::class)
class SeductionSdkTest {

    private val app = RuntimeEnvironment.getApplication()

    /** AppFeatureProvider keeps the device's app feature for the process; each test starts from this device. */
    @Before
    @After
    fun forgetAppFeature() {
        AndroidResourceProvider.clearInstance()
        // Sets the static field named instance to null by reflection. isAccessible allows writing
        // the private field, and the null receiver works only because the field is static.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theBlockersSubscriptionInfoLinkOpensTheSubscriptionInfoScreen() {
        OlderDiForTests.registerAnalytics()
        // Only header, body, button label and button navigation URL are filled. The navigation URL
        // is the app's static_subscription_info_url string, which the click must turn into the
        // subscription info screen.
        val texts = ContentBlockerPayload(
            header = "Alleen voor abonnees", title = null, body = "Lees verder met een abonnement", bodyBulletText = null,
            buttonLabel = "Meer informatie", buttonNavigationUrl = app.getString(R.string.static_subscription_info_url),
            buttonTargetUrl = null, bottomText = null, bottomLinkText = null, bottomLinkNavigationUrl = null,
            bottomLinkTargetUrl = null, footerLinkText = null, footerLinkNavigationUrl = null, footerLinkTargetUrl = null,
        )
        // Template id, metering values and tracking values are fixed test data. Only the texts
        // bear on the assertion.
        val error = ContentBlockerError(
            ContentBlockerTemplate("PAYWALL_AUTH_1", ContentBlockerTemplate.Parameters(texts)),
            ContentBlockerMetering(3, 5),
            ContentBlockerTracking("t", "rule", "ab-1", "B"),
        )
        val intent = Intent(app, EditionContentBlockerActivity::class.java)
            .putExtra(ContentBlockerActivity.PARAM_CONTENT_BLOCKER_DATA, error)
            .putExtra("PARAM_ORIGINAL_INTENT", Intent(Intent.ACTION_VIEW))
        // setup() drives the activity through create, start and resume, so its views exist for
        // findViewById.
        val activity = Robolectric.buildActivity(EditionContentBlockerActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.blocker_main_button)!!.performClick()
        // Running the main looper executes any work the click posted before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity also removes the intent it returns from the recorded ones.
        assertEquals(EditionSubscriptionInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
