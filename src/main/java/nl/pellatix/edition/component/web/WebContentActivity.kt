/*
 * Builds its view in code: a vertical layout with an optional title TextView above a WebView that
 * fills the rest, which loads the intent's URL. The redirect handler comes from the companion's
 * static onRedirect and is read once in onCreate, so it has to be set before the activity is
 * created. An intent without the URL extra throws in requireNotNull.
 */
package nl.pellatix.edition.component.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity

/**
 * The app's web screen: one page in a WebView under its title (when one is given). Each link that
 * is followed goes to the redirect handler of [WebContentIntegration.startActivity] first.
 */
class WebContentActivity : ComponentActivity() {

    lateinit var webView: WebView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured once, so a later change to onRedirect does not reach this instance's client.
        val redirect = onRedirect
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Without a title extra there is no title view and the activity title stays as it was.
        intent.getStringExtra(EXTRA_TITLE)?.let { pageTitle ->
            title = pageTitle
            root.addView(TextView(this).apply {
                text = pageTitle
                textSize = 20f
                // The padding values are pixels, not dp.
                setPadding(32, 24, 32, 24)
            })
        }
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the link. With no handler the
                // result is false and the WebView loads the link itself.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    redirect?.invoke(request.url.toString()) ?: false
            }
        }
        // In a vertical layout, MATCH_PARENT height gives the WebView the space left under the
        // title.
        root.addView(webView, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        setContentView(root)
        webView.loadUrl(requireNotNull(intent.getStringExtra(EXTRA_URL)))
    }

    companion object {
        private const val EXTRA_URL = "web_content_url"
        private const val EXTRA_TITLE = "web_content_title"

        /**
         * This is static, so one handler is shared by every WebContentActivity instance.
         */
        internal var onRedirect: ((String) -> Boolean)? = null

        fun createIntent(context: Context, url: String, title: String?): Intent =
            Intent(context, WebContentActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
    }
}
