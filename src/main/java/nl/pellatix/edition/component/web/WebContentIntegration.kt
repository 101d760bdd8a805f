package nl.pellatix.edition.component.web

import android.app.Activity
import android.content.Intent
import androidx.core.net.toUri
import javax.inject.Inject

/**
 * Opens web pages: in the app's web screen ([WebContentActivity]), which offers each link that is
 * followed to a redirect handler first, or in a browser.
 */
class WebContentIntegration @Inject constructor() {

    /**
     * [onRedirect] gets each link followed on the page; true means it was handled and the page
     * does not load it.
     */
    fun startActivity(activity: Activity, url: String, title: String?, onRedirect: (String) -> Boolean) {
        WebContentActivity.onRedirect = onRedirect
        activity.startActivity(WebContentActivity.createIntent(activity, url, title))
    }

    /**
     * With [inBrowserApp] the link opens in the browser app, also where another app (this one
     * too) claims it; otherwise any app that handles the link may open it.
     */
    fun runBrowser(activity: Activity, url: String, inBrowserApp: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        if (inBrowserApp) {
            intent.selector = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
        }
        activity.startActivity(intent)
    }
}
