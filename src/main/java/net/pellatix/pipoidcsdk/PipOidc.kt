package net.pellatix.pipoidcsdk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.net.URL
import net.pellatix.pipoidcsdk.client.LoginResult
import net.pellatix.pipoidcsdk.client.OidcRestClient
import net.pellatix.pipoidcsdk.client.VerifyResult
import net.pellatix.pipoidcsdk.deeplink.ContinuePasswordResetDeepLinkResult
import net.pellatix.pipoidcsdk.deeplink.DeepLinkHandler
import net.pellatix.pipoidcsdk.deeplink.VerifyEmailDeepLinkResult
import net.pellatix.pipoidcsdk.service.AnalyticsDelegate
import net.pellatix.pipoidcsdk.service.AuthorizeUrlBuilder
import net.pellatix.pipoidcsdk.service.SocialCallbackUrlBuilder

/**
 * Entry point of the login SDK: configured once through [init], then used by the app's login
 * screen (web view) and its deeplink handling.
 */
object PipOidc {

    const val GOOGLE_LOGIN_REQUEST_CODE = 9001
    const val FACEBOOK_LOGIN_REQUEST_CODE = 64206

    class Configuration {
        var clientId: String = ""
            private set
        var baseUrl: String = ""
            private set
        var analyticsDelegate: AnalyticsDelegate? = null
            private set

        fun setClientId(clientId: String) { this.clientId = clientId }
        fun setBaseUrl(baseUrl: String) { this.baseUrl = baseUrl.trimEnd('/') }
        fun setAnalyticsDelegate(analyticsDelegate: AnalyticsDelegate) { this.analyticsDelegate = analyticsDelegate }
    }

    var configuration = Configuration()
        private set

    private val deepLinkHandler = DeepLinkHandler()

    fun init(block: Configuration.() -> Unit) {
        configuration.block()
    }

    private fun restClient() = OidcRestClient(configuration.baseUrl + "/")

    private fun authorizeUrlBuilder() = AuthorizeUrlBuilder(configuration.baseUrl, configuration.clientId)

    /**
     * A web view that shows the interactive login page and reports the id token of the callback
     * redirect to [onSuccess].
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun getLoginWebView(activity: Activity, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit): WebView {
        val webView = WebView(activity)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(AnalyticsBridge(), "PipOidcAnalytics")
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleRedirect(request.url.toString(), onSuccess, onError)
        }
        webView.loadUrl(authorizeUrlBuilder().build().toString())
        return webView
    }

    /**
     * True when [url] is the login callback: its id token goes to [onSuccess], a callback without
     * one to [onError].
     */
    internal fun handleRedirect(url: String, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit): Boolean {
        if (!url.startsWith(AuthorizeUrlBuilder.REDIRECT_URI)) return false
        val idToken = OidcRestClient.extractIdTokenFromCallbackUrl(url)
        if (idToken != null) {
            onSuccess(idToken)
        } else {
            onError(IllegalStateException(Uri.parse(url).getQueryParameter("error") ?: "No id token in $url"))
        }
        return true
    }

    /**
     * Hands the result of a social login activity to the login page, which continues the login.
     */
    fun handleSocialLoginCallback(webView: WebView, requestCode: Int, resultCode: Int, data: Intent?) {
        val builder = SocialCallbackUrlBuilder(configuration.baseUrl)
        val clientId = configuration.clientId
        val url = when (requestCode) {
            GOOGLE_LOGIN_REQUEST_CODE -> when {
                resultCode != Activity.RESULT_OK -> builder.googleCallbackCancelUrl(clientId)
                data?.getStringExtra("code") != null -> builder.googleCallbackSuccessUrl(clientId, data.getStringExtra("code")!!)
                else -> builder.googleCallbackErrorUrl(clientId, data?.getStringExtra("error") ?: "unknown_error")
            }
            FACEBOOK_LOGIN_REQUEST_CODE -> when {
                resultCode != Activity.RESULT_OK -> builder.facebookCallbackCancelUrl(clientId)
                data?.getStringExtra("access_token") != null -> builder.facebookCallbackSuccessUrl(
                    clientId, data.getStringExtra("access_token")!!, data.getStringExtra("granted_scopes").orEmpty()
                )
                else -> builder.facebookCallbackErrorUrl(clientId, data?.getStringExtra("error_reason") ?: "unknown_error")
            }
            else -> return
        }
        webView.loadUrl(url.toString())
    }

    /**
     * Verifies the login code of a verify-email link; blocks, so call it off the main thread.
     */
    fun verifyAccount(url: URL): VerifyResult {
        val token = Uri.parse(url.toString()).getQueryParameter("token")
        if (token.isNullOrBlank()) return VerifyResult.Failure("No token found in url $url", "OIDC-002")
        return restClient().verify(token)
    }

    /**
     * Logs in without user interaction with the given token; blocks, so call it off the main thread.
     */
    fun loginNonInteractive(token: String, tokenType: AuthorizeUrlBuilder.TokenType): LoginResult =
        restClient().nonInteractiveLogin(authorizeUrlBuilder().build(token, tokenType))

    fun onReceivedVerifyEmailDeepLink(url: URL): VerifyEmailDeepLinkResult = deepLinkHandler.onReceivedVerifyEmailUrl(url)

    fun onReceivedContinuePasswordResetDeepLink(url: URL): ContinuePasswordResetDeepLinkResult =
        deepLinkHandler.onReceivedContinuePasswordResetUrl(url)

    /**
     * The login page pushes its analytics events (a JSON array of objects) through this bridge.
     */
    private class AnalyticsBridge {
        private val adapter = Moshi.Builder().build().adapter<List<Map<String, Any?>>>(
            Types.newParameterizedType(List::class.java, Map::class.java)
        )

        @JavascriptInterface
        fun push(json: String) {
            val events = runCatching { adapter.fromJson(json) }.getOrNull() ?: return
            configuration.analyticsDelegate?.onAnalyticsEvent(events)
        }
    }
}
