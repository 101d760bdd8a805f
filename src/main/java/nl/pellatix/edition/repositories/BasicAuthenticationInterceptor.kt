/*
 * Adds fixed HTTP Basic credentials and an app version header to each request passing through an
 * OkHttp client.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import be.pellatix.android.news.mobilepa.R
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthenticationInterceptor(context: Context) : Interceptor {
    /**
     * Built once at construction from two string resources, so every request reuses the same
     * header value.
     */
    private val basicAuthHeader = Credentials.basic(
        username = context.getString(R.string.live_feed_basic_auth_username),
        password = context.getString(R.string.live_feed_basic_auth_password)
    )
    private val appVersion: String = "android-5.37.1"

    override fun intercept(chain: Interceptor.Chain): Response {
        val authenticated = chain.request().newBuilder()
            .addHeader("authorization", basicAuthHeader)
            .addHeader("x-app-version", appVersion)
            .build()
        // Continues the chain with the modified copy.
        return chain.proceed(authenticated)
    }
}
