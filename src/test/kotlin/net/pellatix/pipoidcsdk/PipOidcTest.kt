/*
 * Drives the PipOidc entry points against a MockWebServer that PipOidc.init points at, queuing one
 * response for each request expected, in order. The verify-email flow posts the token to /verify
 * and then follows the authorize redirect, whose callback fragment carries either an id_token or
 * an error. The password-reset link is read from its own query. The login WebView's client is fed
 * requests by hand to see which URLs it intercepts.
 */
package net.pellatix.pipoidcsdk

import android.app.Activity
import android.content.Intent
import java.net.URL
import net.pellatix.pipoidcsdk.deeplink.ContinuePasswordResetDeepLinkResult
import net.pellatix.pipoidcsdk.deeplink.VerifyEmailDeepLinkResult
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PipOidcTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Binding to the loopback address on port 0 lets the system pick a free port, which
        // server.url then reports.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Runs before each test, so every test sees this client id and a base URL under the /oidc
        // path of this server.
        PipOidc.init {
            setClientId("news-app")
            setBaseUrl(server.url("/oidc").toString())
        }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun verifyEmailDeepLinkVerifiesThenLogsInWithoutInteraction() {
        // The server answers in enqueue order: first the verify answer carrying the login token,
        // then a 302 whose Location fragment holds the id token.
        server.enqueue(MockResponse().setBody("""{"pipLoginToken":"plt-1"}"""))
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "pipoidc://login/callback#state=x&id_token=id-1"))

        val result = PipOidc.onReceivedVerifyEmailDeepLink(URL("https://login.example/verify?token=code-1"))

        assertEquals(VerifyEmailDeepLinkResult.Success("id-1"), result)
        // takeRequest returns requests in arrival order, so the first is the verify call and the
        // second the authorize call that carries the login token.
        val verify = server.takeRequest()
        assertEquals("/oidc/verify", verify.path)
        assertEquals("""{"token":"code-1"}""", verify.body.readUtf8())
        val authorize = server.takeRequest().requestUrl!!
        assertEquals("plt-1", authorize.queryParameter("pip_login_token"))
        assertEquals("news-app", authorize.queryParameter("client_id"))
    }

    @Test
    fun verifyEmailDeepLinkFailsOnARefusedCodeOrARedirectWithoutToken() {
        // A 400 from verify is expected to end the flow with code OIDC-400, so no authorize
        // response is queued for it.
        server.enqueue(MockResponse().setResponseCode(400))
        val refused = PipOidc.onReceivedVerifyEmailDeepLink(URL("https://login.example/verify?token=bad"))
        assertEquals("OIDC-400", (refused as VerifyEmailDeepLinkResult.Failure).errorCode)

        server.enqueue(MockResponse().setBody("""{"pipLoginToken":"plt-1"}"""))
        // Verify succeeds, but the redirect carries error=login_required instead of an id_token,
        // and the expected code is OIDC-001.
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "pipoidc://login/callback#error=login_required"))
        val notLoggedIn = PipOidc.onReceivedVerifyEmailDeepLink(URL("https://login.example/verify?token=code-1"))
        assertEquals("OIDC-001", (notLoggedIn as VerifyEmailDeepLinkResult.Failure).errorCode)
    }

    @Test
    fun passwordResetDeepLinkReadsTheIdToken() {
        assertEquals(
            ContinuePasswordResetDeepLinkResult.Success("id-2"),
            PipOidc.onReceivedContinuePasswordResetDeepLink(URL("https://login.example/continue?id_token=id-2"))
        )
        // Without an id_token in the query, the result must be a Failure.
        assertTrue(PipOidc.onReceivedContinuePasswordResetDeepLink(URL("https://login.example/continue")) is ContinuePasswordResetDeepLinkResult.Failure)
    }

    @Test
    fun loginWebViewOpensTheLoginPageAndReportsTheCallbackToken() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tokens = mutableListOf<String>()
        val errors = mutableListOf<Throwable>()
        val webView = PipOidc.getLoginWebView(activity, { tokens += it }, { errors += it })

        val loaded = shadowOf(webView).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(server.url("/oidc/authorize").toString()))
        // false lets the WebView load ordinary pages, and true means the callback URL was consumed
        // and its id_token or error passed to the matching lambda.
        val client = shadowOf(webView).webViewClient
        assertEquals(false, client.shouldOverrideUrlLoading(webView, request("https://login.example/page")))
        assertEquals(true, client.shouldOverrideUrlLoading(webView, request("pipoidc://login/callback#id_token=id-3")))
        // Here the error sits in the query rather than the fragment, and it still reaches the
        // error lambda with its value as the message.
        assertEquals(true, client.shouldOverrideUrlLoading(webView, request("pipoidc://login/callback?error=access_denied")))
        assertEquals(listOf("id-3"), tokens)
        assertEquals("access_denied", errors.single().message)

        // A Google result with code g-1 is expected to load the social endpoint with the client id
        // as state and the code appended.
        PipOidc.handleSocialLoginCallback(webView, PipOidc.GOOGLE_LOGIN_REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("code", "g-1"))
        assertEquals(server.url("/oidc/social/google?state=news-app&code=g-1").toString(), shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Builds a minimal main-frame GET request, enough for shouldOverrideUrlLoading to read its
     * URL.
     */
    private fun request(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

}
