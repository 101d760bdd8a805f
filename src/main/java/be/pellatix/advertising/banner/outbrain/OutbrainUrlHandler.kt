package be.pellatix.advertising.banner.outbrain

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens Outbrain's links: in a custom tab inside the app, or in the reader's browser.
 */
class OutbrainUrlHandler {

    fun launchTabUrl(context: Context, url: String) =
        CustomTabsIntent.Builder().build().run {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchUrl(context, Uri.parse(url))
        }

    fun launchBrowserUrl(context: Context, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
