/*
 * Routes WebView events to a WebViewCallback. Link navigations are handed to onOpenUrl and
 * reported as handled, so the WebView itself does not follow them. Load errors reach onError once
 * per API level, and are logged as WebResourceException unless they are connection failures.
 * Scripts registered through addDomainSpecificJavaScript run after each finished page whose URL
 * matches. shouldAllowRedirect becomes true after the first finished page, so on pre-N devices the
 * initial load is not intercepted.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.q42.tolbaaken.Tolbaaken
import java.net.URI
import java.net.URISyntaxException

/**
 * A WebViewClient that reports page load, load errors and opened links to [callbacks],
 * and runs domain-specific JavaScript once a page has finished loading.
 */
class SimpleWebViewClient(
    var callbacks: WebViewCallback
) : WebViewClient() {

    companion object {
        @JvmField
        val CONNECTION_ERRORS = intArrayOf(WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_HOST_LOOKUP)
    }

    /**
     * Keys are URL substrings; registering the same key again replaces its script.
     */
    private val domainSpecificJs = mutableMapOf<String, String>()

    private var shouldAllowRedirect = false
    fun addDomainSpecificJavaScript(urlContains: String, javaScript: String) {
        domainSpecificJs[urlContains] = javaScript
    }

    /**
     * Evaluate JavaScript from [domainSpecificJs] when [url] contains the given key
     */
    private fun evaluateAdditionalJs(view: WebView?, url: String?) {
        url ?: return
        view ?: return
        // Every matching entry runs, so a URL containing two keys gets both scripts.
        domainSpecificJs.forEach { (domain, js) ->
            if (url.contains(domain)) {
                view.evaluateJavascript(js, null)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        shouldAllowRedirect = true
        evaluateAdditionalJs(view, url)
        callbacks.onReady()
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        logErrorIfNeeded(errorCode, description, failingUrl)
        // From M on, the request overload below reports the error to the callbacks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callbacks.onError()
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A missing error is logged as ERROR_UNKNOWN, and a missing request yields the text "null"
        // as URL.
        logErrorIfNeeded(
            error?.errorCode ?: ERROR_UNKNOWN,
            error?.description?.takeIf { it != null }?.toString(),
            request?.url.toString()
        )
        callbacks.onError()
    }

    fun logErrorIfNeeded(errorCode: Int, description: String?, failingUrl: String?) {
        if (errorCode !in CONNECTION_ERRORS) {
            Tolbaaken.w(WebResourceException(errorCode, description, failingUrl))
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        // Redirects keep default handling; only user-initiated navigations are handed to the
        // callback.
        return if (!request.isRedirect)
            try {
                openUrl(URI(request.url.toString()))
            } catch (e: URISyntaxException) {
                // An unparseable URL is still passed on as raw text and counted as handled.
                callbacks.onOpenUrl(request.url.toString())
                true
            }
        else
            super.shouldOverrideUrlLoading(view, request)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // From N on, the request overload above makes the decision.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.shouldOverrideUrlLoading(view, url)
        } else {
            if (shouldAllowRedirect)
                openUrl(URI(url))
            else
                super.shouldOverrideUrlLoading(view, url)
        }
    }

    private fun openUrl(url: URI): Boolean {
        // Hand the URL to the callback instead of loading it in this WebView
        callbacks.onOpenUrl(url.toString())
        return true
    }
}
