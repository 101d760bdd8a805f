/*
 * Checks that the PGWebView view manager turns JS props into WebView loads and settings, and that
 * the native view injects its CSS once a page finishes. The first test builds a view the way the
 * JS host does, from one props map, and then reads back what Robolectric's shadow WebView
 * recorded. The second test skips the manager. It calls the view's WebViewClient directly and
 * inspects the last script the view evaluated.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.app.Activity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PGWebViewManagerTest {

    @Test
    fun `JS props load html on its base url, set scrolling and css, and a url wins over html`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = PGWebViewManager()
        assertEquals("PGWebView", manager.name)
        // createView applies every prop in the ReactStylesDiffMap as it builds the view, so
        // source, scrollEnabled and css are all in place before the asserts read them.
        val view = manager.createView(
            1,
            ThemedReactContext(ReactApplicationContext(activity), activity),
            ReactStylesDiffMap(JavaOnlyMap.of(
                "source", JavaOnlyMap.of("html", "<p>Uitslagen</p>", "baseUrl", "https://embed.example/"),
                "scrollEnabled", false,
                "css", "p { color: red }",
            )),
            null,
            JSResponderHandler(),
        )
        // A source with html and a baseUrl is expected to go through loadDataWithBaseURL, not
        // loadUrl, so the page's relative links resolve against the embed host.
        val loaded = shadowOf(view).lastLoadDataWithBaseURL
        assertEquals("https://embed.example/", loaded.baseUrl)
        assertEquals("<p>Uitslagen</p>", loaded.data)
        assertFalse(view.scrollEnabled)
        assertEquals("p { color: red }", view.css)

        // This source holds both url and html, and only the url must load, so the url has to take
        // precedence over the html.
        manager.setUrl(view, JavaOnlyMap.of("url", "https://embed.example/a", "html", "<p>x</p>"))
        assertEquals("https://embed.example/a", shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun `css with quotes, a line break and a backslash is injected as one string literal when the page finishes`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PGWebViewNativeView(activity) {}
        // The CSS holds a backslash escape in single quotes, a real line break and double quotes,
        // and each of these would end or corrupt a JavaScript string built by plain concatenation.
        view.css = "p::before { content: '\\201C' }\nh1 { font-family: \"Georgia\" }"
        view.webViewClient.onPageFinished(view, "https://embed.example/")
        val script = shadowOf(view).lastEvaluatedJavascript
        // In the raw string the CSS appears as one double-quoted literal: the backslash doubled,
        // the line break written as backslash-n, and the double quotes escaped. The script is
        // passed as the message so a failure shows it in full.
        assertTrue(script, script.contains("""style.innerHTML = "p::before { content: '\\201C' }\nh1 { font-family: \"Georgia\" }";"""))
    }
}
