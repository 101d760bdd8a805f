/*
 * Checks that EditionSubscriptionActivity, started from SubscriptionActivity.createIntent, loads
 * the given url in a WebView that is the first child of the content view. Pressing Back ends the
 * activity with RESULT_CANCELED, and isOkResult reads both that result and a null intent as no
 * subscription.
 */
package nl.pellatix.edition.ui.subscription

import android.app.Activity
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {

    @Test
    fun `the subscription page shows, and leaving it is no subscription`() {
        // A loopback url. Robolectric's WebView only records the url it is asked to load.
        val url = "http://127.0.0.1:9/abonnement"
        val intent = SubscriptionActivity.createIntent(EditionSubscriptionActivity::class.java, RuntimeEnvironment.getApplication(), url)
        val activity = Robolectric.buildActivity(EditionSubscriptionActivity::class.java, intent).setup().get()

        // The test expects the WebView to be the content view's first child, so the cast fails if
        // the layout wraps it.
        val page = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(url, shadowOf(page).lastLoadedUrl)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // isOkResult must be false both for the result intent left by Back and for no intent at
        // all.
        assertFalse(SubscriptionActivity.isOkResult(shadowOf(activity).resultIntent))
        assertFalse(SubscriptionActivity.isOkResult(null))
    }
}
