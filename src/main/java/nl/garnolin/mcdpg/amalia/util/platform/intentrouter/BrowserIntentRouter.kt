/*
 * Opens a URL in a Custom Tab with an optional toolbar color. If launching the tab throws, it
 * opens the URL with a plain view intent instead. A failure of that fallback is logged, so neither
 * launch passes an exception to the caller.
 */
package nl.garnolin.mcdpg.amalia.util.platform.intentrouter

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

class BrowserIntentRouter {

    fun openBrowser(context: Context, url: String, @ColorInt toolbarColor: Int? = null) {
        val urlAsUri = url.toUri()
        openCustomTab(context, urlAsUri, toolbarColor) {
            openFallbackBrowser(context, urlAsUri)
        }
    }

    fun openFallbackBrowser(context: Context, url: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, url)
        try {
            context.startActivity(intent)
        } catch (e: Throwable) {
            log("Opening custom tab and fallback browser failed: $e")
        }
    }

    fun openCustomTab(context: Context, url: Uri, @ColorInt toolbarColor: Int?, onFailure: () -> Unit) {
        val customTabIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setToolbarColor(toolbarColor)
            .build()
        try {
            customTabIntent.launchUrl(context, url)
        } catch (e: Throwable) {
            // Any throwable, such as having no activity able to handle the tab, triggers the
            // fallback.
            onFailure()
        }
    }

    fun CustomTabsIntent.Builder.setToolbarColor(@ColorInt toolbarColor: Int?): CustomTabsIntent.Builder {
        // A null color returns the builder unchanged, so no color scheme is set.
        toolbarColor ?: return this

        val colorParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(toolbarColor)
            .build()

        return setDefaultColorSchemeParams(colorParams)
    }
}
