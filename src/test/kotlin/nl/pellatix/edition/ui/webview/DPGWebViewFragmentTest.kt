/*
 * Hosts DPGWebViewFragment in a bare AppCompatActivity and checks three things: it loads its url
 * in the webview, it shows "Web" as the toolbar title, and it does not consume Back on the first
 * page, which leaves the key to the host activity.
 */
package nl.pellatix.edition.ui.webview

import android.view.KeyEvent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.android.news.mobilepa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DPGWebViewFragmentTest {

    @Test
    fun `the web tab opens its page under the web title and Back leaves the first page to the host`() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val fragment = DPGWebViewFragment.newInstance("http://127.0.0.1/tab")
            // commitNow creates the fragment's view synchronously, so requireView and the binding
            // work on the next lines.
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

            val webView = fragment.requireView().findViewById<WebView>(R.id.webview)
            assertEquals("http://127.0.0.1/tab", shadowOf(webView).lastLoadedUrl)
            assertEquals("Web", fragment.binding.toolbar.toolbarTitle.text)
            // false means the WebView did not handle Back, since there is no earlier page to
            // return to.
            assertFalse(webView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        }
    }
}
