/*
 * Sends login and account-verification requests to an OIDC backend and turns the replies into
 * callbacks or result objects. One OkHttp client, built to follow redirects, backs both the
 * Retrofit service used for the JSON POST calls and the plain GET in nonInteractiveLogin. Both
 * login paths look for a redirect and pass its Location header to extractIdTokenFromCallbackUrl,
 * which pulls the id_token out of the URL fragment. nativeLogin runs asynchronously and reports
 * through callbacks, while nonInteractiveLogin and verify block the caller and return sealed
 * results.
 */
package net.pellatix.pipoidcsdk.client

import android.net.Uri
import android.util.Log
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.pellatix.pipoidcsdk.onErrorCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * OidcRestClient communicates with the OIDC backend over http(s)
 */
class OidcRestClient(baseUrl: String) {

    /**
     * Shared by oidcService and nonInteractiveLogin, so both requests use the same redirect
     * setting.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder().followRedirects(true).build()
    private val oidcService: OidcService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create())
        .client(httpClient)
        .build()
        .create(OidcService::class.java)

    /**
     * nativeLogin logs in a user.
     * The result is delivered on the main thread through successCallback or errorCallback.
     */
    fun nativeLogin(
        successCallback: (String) -> Unit,
        errorCallback: (String, Int) -> Unit,
        clientId: String,
        ticket: String,
        userName: String,
        password: String
    ) {
        // Runs on the IO dispatcher because execute() blocks; launched in GlobalScope, the work is
        // not tied to any caller lifecycle.
        GlobalScope.launch(Dispatchers.IO) {

            try {
                val nativeLoginCall: Call<Any> =
                    oidcService.nativeLogin(NativeLoginRequest(userName, password, clientId, ticket))
                val nativeLoginResult = nativeLoginCall.execute()
                withContext(Dispatchers.Main) {
                    // Only a 302 or 303 counts as a login; any other status, including 200, goes
                    // to errorCallback with that status code.
                    if (nativeLoginResult.code() == 303 || nativeLoginResult.code() == 302) {
                        // Extract the id_token from the callback URL in the Location header.
                        val callback = extractIdTokenFromCallbackUrl(nativeLoginResult.raw().header("Location"))
                        if (callback != null) {
                            withContext(Dispatchers.Main) {
                                successCallback(callback)
                            }
                        } else {
                            onErrorCallback(errorCallback, "Error occurred when logging in", nativeLoginResult.code())
                        }
                    } else {
                        onErrorCallback(errorCallback, "Error occurred when logging in", nativeLoginResult.code())
                    }
                }
            } catch (exception: Exception) {
                // Network or parsing failures are reported with code -1, which no HTTP status
                // uses.
                val errorMessage = "Unexpected Exception when logging in: " + exception.message
                onErrorCallback(errorCallback, errorMessage, -1)
            }
        }
    }

    /**
     * Performs a blocking GET on url and returns Success only when the response is a redirect
     * whose Location fragment holds an id_token.
     */
    fun nonInteractiveLogin(url: URL): LoginResult {
        val request = Request.Builder().url(url).build()

        return try {
            httpClient.newCall(request).execute().use { response ->

                return if (response.isRedirect) {
                    val location = response.header("Location")
                    val loginRedirect = extractIdTokenFromCallbackUrl(location)
                    // A redirect with no id_token pair in its fragment is reported as OIDC-001,
                    // unlike other failures, which use OIDC-999.
                    if (loginRedirect == null) {
                        LoginResult.Failure(
                            "Non interactive nativeLogin failed due to: not logged in",
                            "OIDC-001",
                            null
                        )
                    } else {
                        LoginResult.Success(loginRedirect)
                    }
                } else {
                    LoginResult.Failure("Response is not a redirect, failing", "OIDC-999", null)
                }
            }
        } catch (e: Exception) {
            // Any exception, including an I/O failure, is logged and returned as OIDC-999 with the
            // exception attached.
            Log.w("PIPOIDC_MODULE", "Exception when performing non interactive nativeLogin: " + e.message, e)
            LoginResult.Failure("Exception when performing non interactive nativeLogin: " + e.message, "OIDC-999", e)
        }
    }

    /**
     * Exchanges the login code of a verify-email link for a Pip login token. Runs synchronously.
     */
    fun verify(token: String): VerifyResult {
        return try {
            val response = oidcService.verify(VerifyRequest(token)).execute()
            val pipLoginToken = response.body()?.pipLoginToken
            // A 2xx status alone is not enough: a null, empty or whitespace token also fails, and
            // the HTTP status goes into the error code, so a 200 with a blank token gives
            // OIDC-200.
            if (response.isSuccessful && !pipLoginToken.isNullOrBlank()) {
                VerifyResult.Success(pipLoginToken)
            } else {
                VerifyResult.Failure("Verifying the account failed with status ${response.code()}", "OIDC-${response.code()}")
            }
        } catch (e: Exception) {
            VerifyResult.Failure("Exception when verifying the account: " + e.message, "OIDC-999", e)
        }
    }

    companion object {
        /**
         * For a URL ending in #state=x&id_token=abc&foo=1 this returns abc; a null input, a URL
         * without a fragment, or a fragment with no id_token pair gives null.
         */
        fun extractIdTokenFromCallbackUrl(callbackUrl: String?): String? {
            return callbackUrl
                ?.let { Uri.parse(it) }
                ?.fragment
                ?.split("&")
                ?.firstOrNull { it.startsWith("id_token=") }
                ?.substringAfter("id_token=")
        }
    }
}
