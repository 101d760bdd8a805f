package nl.garnolin.mcdpg.amalia.util.platform.url

import android.content.Context
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.BrowserIntentRouter

/**
 * Opens a link in a Custom Tab, else in the browser.
 */
object OpenUrlUtil {
    fun openUrl(url: String, context: Context) {
        BrowserIntentRouter().openBrowser(context, url)
    }
}
