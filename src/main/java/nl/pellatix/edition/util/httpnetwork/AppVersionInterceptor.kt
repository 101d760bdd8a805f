/*
 * Copies each outgoing request with five identifying headers added and proceeds with the copy, so
 * the response returned is that of the modified request.
 */
package nl.pellatix.edition.util.httpnetwork

import android.os.Build
import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.shortName
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor which adds app, OS and brand information headers to each request.
 */
class AppVersionInterceptor @Inject constructor(
    private val brand: DpgBrand,
) : Interceptor {
    /**
     * addHeader appends rather than replaces, so a same-named header already on the request is
     * kept alongside. The app version is a fixed literal, while the OS values are read from Build
     * on each call.
     */
    override fun intercept(
        chain: Interceptor.Chain
    ): Response = chain.request().newBuilder()
        .addHeader("x-app-version", "android-7.22.0")
        .addHeader("x-os-version", "android ${Build.VERSION.SDK_INT}")
        .addHeader("x-android-version", "android ${Build.VERSION.RELEASE}")
        .addHeader("x-app-type", "android-go")
        .addHeader("x-brand", brand.shortName())
        .build()
        .let(chain::proceed)
}
