package nl.pellatix.seduction.ui.contentblocker

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.seduction.data.network.models.ContentBlockerError
import nl.pellatix.seduction.data.network.models.ContentBlockerMetering
import nl.pellatix.seduction.data.network.models.ContentBlockerPayload
import nl.pellatix.seduction.data.network.models.ContentBlockerTemplate
import nl.pellatix.seduction.data.network.models.ContentBlockerTracking
import nl.pellatix.seduction.sdk.SeductionSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Overriding the analytics and navigation properties exposes what the activity hands to the host
 * app; logWarning does nothing.
 */
class TestContentBlockerActivity : ContentBlockerActivity() {
    val events = mutableListOf<Bundle>()
    val navigation = mutableListOf<String>()
    override val contentBlockerAnalytics = object : SeductionSdk.ContentBlockerAnalytics {
        override fun onEvent(eventData: Bundle) { events += eventData }
    }
    override val contentBlockerNavigationHandler = object : SeductionSdk.ContentBlockerNavigationHandler {
        override fun handleAuthenticationFlow() { navigation += "login" }
        override fun handleSubscriptionFlow(url: String) { navigation += "subscribe $url" }
        override fun handleSubscriptionInfoFlow() { navigation += "info" }
        override fun handleWebPage(url: String) { navigation += "web $url" }
    }
    override fun logWarning(message: String, t: Throwable?) = Unit
}

@RunWith(RobolectricTestRunner::class)
class ContentBlockerActivityTest {
    @Test
    fun showsTheTemplateTracksItAndNavigatesFromItsLinks() {
        // title and bodyBulletText are null, and body holds HTML markup.
        val texts = ContentBlockerPayload(
            header = "Log in to read on", title = null, body = "<b>Free</b> with an account", bodyBulletText = null,
            buttonLabel = "Log in", buttonNavigationUrl = "app://authenticate", buttonTargetUrl = null,
            bottomText = "No subscription?", bottomLinkText = "Subscribe", bottomLinkNavigationUrl = "app://subscribe",
            bottomLinkTargetUrl = "https://shop.example/subscribe",
            footerLinkText = "Help", footerLinkNavigationUrl = null, footerLinkTargetUrl = "https://help.example",
        )
        val error = ContentBlockerError(
            ContentBlockerTemplate("PAYWALL_AUTH_1", ContentBlockerTemplate.Parameters(texts)),
            ContentBlockerMetering(3, 5),
            ContentBlockerTracking("t", "rule", "ab-1", "B"),
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), TestContentBlockerActivity::class.java)
            .putExtra(ContentBlockerActivity.PARAM_CONTENT_BLOCKER_DATA, error)
        val activity = Robolectric.buildActivity(TestContentBlockerActivity::class.java, intent).setup().get()

        assertEquals("Log in to read on", activity.findViewById<TextView>(R.id.blocker_header)!!.text.toString())
        // The expected text has no <b> tags, so the body must be rendered as HTML rather than
        // shown raw.
        assertEquals("Free with an account", activity.findViewById<TextView>(R.id.blocker_main_text)!!.text.toString())
        // With title null, the sub-title view is expected to be GONE.
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.blocker_sub_title)!!.visibility)
        // Setup alone fires these four events in this order; the clicks below add more, and index
        // 4 is the event from the first click.
        assertEquals(listOf("paywall", "paywall_message", "paywall_abtest", "paywall_ID"), activity.events.map { it.getString("event") })
        assertEquals("3", activity.events[0].getString("count"))

        activity.findViewById<View>(R.id.blocker_main_button)!!.performClick()
        activity.findViewById<View>(R.id.blocker_bottom_link)!!.performClick()
        activity.findViewById<View>(R.id.blocker_footer_link)!!.performClick()
        // Runs whatever the clicks posted to the main looper before the navigation list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("login", "subscribe https://shop.example/subscribe", "web https://help.example"), activity.navigation)
        // The interaction label joins the header, a (1) and the button label.
        assertEquals("Log in to read on (1)/Log in", activity.events[4].getString("paywall_interaction"))
    }
}
