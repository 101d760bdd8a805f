/*
 * Drives AdvancedAd by hand. It attaches AdvancedAd to a web view, fires the view's layout
 * listeners with a 320 by 250 layout, then answers the last script evaluation with a JSON-encoded
 * config whose body spans lines and tabs. The enable callback must run exactly once.
 */
package be.pellatix.advertising.banner.features.advancedads

import android.webkit.WebView
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdvancedAdTest {

    @Test
    fun aConfigSpreadOverLinesEnablesTheAdvancedAd() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val creative = WebView(activity)
        var enabled = 0
        AdvancedAd(creative, activity.lifecycle, { enabled++ }).onViewAttachedToWindow(creative)
        shadowOf(creative).onLayoutChangeListeners.forEach { it.onLayoutChange(creative, 0, 0, 320, 250, 0, 0, 0, 0) }

        // The config element's text, JSON-encoded by the web view
        shadowOf(creative).lastEvaluatedJavascriptCallback
            .onReceiveValue(""""{\"type\": \"interscroller\",\n\t\"androidInterscrollerOffset\": 40}"""")
        assertEquals(1, enabled)
    }
}
