/*
 * Starts the live content blocker activity from an intent that carries a paywall payload and the
 * article intent. It reads the header that is shown and counts the analytics events sent on setup.
 * It then clicks the bottom link, checks which activity starts next, and follows a pause and
 * resume to see which activity is started after that. Shared singletons and the analytics event
 * log are reset first, so state left by other tests cannot change the counts or the screens that
 * open.
 */
package nl.pellatix.edition.ui.contentblocker

import nl.pellatix.edition.AndroidResourceProvider
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.OlderDiForTests
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.ui.auth.LoginActivity
import nl.pellatix.edition.ui.subscription.EditionSubscriptionActivity
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.seduction.data.network.models.ContentBlockerError
import nl.pellatix.seduction.data.network.models.ContentBlockerMetering
import nl.pellatix.seduction.data.network.models.ContentBlockerPayload
import nl.pellatix.seduction.data.network.models.ContentBlockerTemplate
import nl.pellatix.seduction.data.network.models.ContentBlockerTracking
import nl.pellatix.seduction.ui.contentblocker.ContentBlockerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The older content blocker: its subscribe link opens the subscription page, and coming back without a login
 * (the subscription stand-in answers unpaid) leads to the login, never to the blocked content.
 */
@RunWith(RobolectricTestRunner::class)
class ContentBlockerTest {

    @Test
    fun `the blocker's subscribe link opens the subscription page, and back without a login it asks to log in`() {
        // Clears these repository singletons so this test builds fresh instances and no login
        // state from another test carries over.
        listOf(AuthorizationRepository, SelectivesAccessTokenRepository, AuthenticationRepository).forEach { it.clearInstance() }
        OlderDiForTests.registerAnalytics()
        // Cleared after registration so the size check below counts only the events sent while
        // this activity is set up.
        OlderDiForTests.events.clear()
        val context = RuntimeEnvironment.getApplication()
        AndroidResourceProvider.clearInstance()
        // Sets the private static instance field of AppFeatureProvider to null through reflection,
        // so the next access creates a new provider.
        AppFeatureProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val texts = ContentBlockerPayload(
            header = "Lees verder", title = null, body = "Met een abonnement", bodyBulletText = null,
            buttonLabel = "Inloggen", buttonNavigationUrl = "app://authenticate", buttonTargetUrl = null,
            bottomText = "Nog geen abonnee?", bottomLinkText = "Abonneer", bottomLinkNavigationUrl = "app://subscribe",
            bottomLinkTargetUrl = "https://shop.example/abo",
            footerLinkText = null, footerLinkNavigationUrl = null, footerLinkTargetUrl = null,
        )
        val blocked = ContentBlockerError(
            ContentBlockerTemplate("PAYWALL_AUTH_1", ContentBlockerTemplate.Parameters(texts)),
            ContentBlockerMetering(3, 5),
            ContentBlockerTracking("t", "rule", "ab-1", "B"),
        )
        // Handed over as PARAM_ORIGINAL_INTENT, so the blocker knows which screen it stands in
        // front of.
        val article = Intent(Intent.ACTION_VIEW).setClassName(context, "article.Detail")
        val intent = Intent(context, LiveContentBlockerActivity::class.java)
            .putExtra(ContentBlockerActivity.PARAM_CONTENT_BLOCKER_DATA, blocked)
            .putExtra("PARAM_ORIGINAL_INTENT", article)

        // use closes the controller when the block ends, even if an assertion fails.
        Robolectric.buildActivity(LiveContentBlockerActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertEquals("Lees verder", activity.findViewById<TextView>(R.id.blocker_header)!!.text.toString())
            // Exactly four analytics events are expected from setup alone.
            assertEquals(4, OlderDiForTests.events.size)

            activity.findViewById<View>(R.id.blocker_bottom_link)!!.performClick()
            // Runs the work the click posted to the main looper, so the started activity is
            // recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(EditionSubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

            // Pausing and resuming acts as the return from the subscription page.
            controller.pause().resume()
            assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            // nextStartedActivity takes each intent off the queue, so null here means the login
            // was the only activity started after the return.
            assertEquals(null, shadowOf(activity).nextStartedActivity)
            assertFalse(activity.isFinishing)
        }
    }
}
