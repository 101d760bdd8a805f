package nl.pellatix.edition.ui.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the subscription page that the marketing position names. The screen that started it learns
 * through [isOkResult] whether a subscription was taken; leaving the page without one is no result.
 */
open class SubscriptionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            intent.getStringExtra(EXTRA_URL)?.let { loadUrl(it) }
        })
    }

    companion object {
        private const val EXTRA_URL = "subscriptionPageUrl"
        private const val EXTRA_SUBSCRIBED = "subscribed"

        fun createIntent(clazz: Class<out SubscriptionActivity>, context: Context, url: String?): Intent =
            Intent(context, clazz).putExtra(EXTRA_URL, url)

        // A null intent or a missing "subscribed" extra both count as not ok.
        fun isOkResult(intent: Intent?): Boolean = intent?.getBooleanExtra(EXTRA_SUBSCRIBED, false) == true
    }
}
