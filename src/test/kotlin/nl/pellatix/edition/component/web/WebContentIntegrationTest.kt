/*
 * Runs the web content integration end to end under Robolectric. startActivity fires an intent
 * from a plain host activity, and the web screen is built from that intent. The test then checks
 * the screen's title, the URL it loaded and the WebViewClient it installed. The callback passed in
 * sees each link the client is asked about, and its Boolean answer becomes the client's override
 * decision.
 */
package nl.pellatix.edition.component.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebContentIntegrationTest {

    /**
     * A plain Activity, created and resumed by setup(), acts as the caller; its shadow records the
     * intents started from it.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aPageOpensInTheWebScreenAndOffersItsLinksToTheRedirectHandler() {
        val offered = mutableListOf<String>()
        WebContentIntegration().startActivity(host, "https://example.invalid/page", "Mijn omgeving") { url ->
            offered += url
            // The callback's result is the override answer: with this rule, only URLs ending in
            // /login are taken.
            url.endsWith("/login")
        }
        // nextStartedActivity returns the intent that startActivity just fired, so the screen is
        // built exactly as it was asked to start.
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(WebContentActivity::class.java, intent).setup().get()
        assertEquals("Mijn omgeving", screen.title)
        assertEquals("https://example.invalid/page", shadowOf(screen.webView).lastLoadedUrl)

        val client = shadowOf(screen.webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, request("https://example.invalid/login")))
        assertFalse(client.shouldOverrideUrlLoading(screen.webView, request("https://example.invalid/other")))
        // Both URLs are offered in order, including the one the callback declined, so the handler
        // is asked about every link, not only the ones it takes.
        assertEquals(listOf("https://example.invalid/login", "https://example.invalid/other"), offered)
    }

    @Test
    fun aBrowserLinkGoesToTheBrowserApp() {
        WebContentIntegration().runBrowser(host, "https://example.invalid/a", inBrowserApp = true)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.invalid/a", intent.dataString)
        assertTrue(intent.selector!!.hasCategory(Intent.CATEGORY_APP_BROWSER))
    }

    /**
     * A minimal WebResourceRequest around the given URL: main frame, GET, with a gesture, no
     * redirect and no headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
