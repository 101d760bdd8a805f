/*
 * Turns a content url into a redirect url that carries the user's credentials. The input is first
 * normalised to an http(s) url, and utm and dark-mode parameters are added to it. The result is
 * then embedded as the originurl parameter of credentialsRedirectUrl, next to the consent auth id
 * and any available access and user-info tokens. It also supplies fixed extra headers with the app
 * version and Build.ID.
 */
package nl.pellatix.edition.repositories

import android.os.Build
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.component.web.domain.CredentialedContentRepository
import nl.pellatix.edition.consent.domain.repository.ConsentConfigurationRepository
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class CredentialedContentRepositoryImpl(
    private val credentialsRedirectUrl: HttpUrl,
    private val consentConfigurationRepository: ConsentConfigurationRepository,
    private val packageName: String,
    private val authRepository: AuthRepository,
) : CredentialedContentRepository {

    override suspend fun asCredentialedContentUrl(url: String): HttpUrl {
        val stableId = consentConfigurationRepository.getAuthId()
        val properUrl = mapToHttpUrl(url)
        return credentialsRedirectUrl.newBuilder()
            .addQueryParameter("authid", stableId)
            .addQueryParameter("originurl", withAppendedUtmParams(properUrl))
            .addOptionalQueryParameter("accessToken", authRepository.getAccessToken())
            .addOptionalQueryParameter("userInfoToken", authRepository.getUserInfoToken())
            .build()
    }

    // App-link schemes become https, scheme-less urls get https prepended
    fun mapToHttpUrl(url: String): HttpUrl = when {
        // Order matters: http(s) prefixes pass unchanged, and app-link schemes are tested before
        // the generic "://" case.
        isProperHttpUrl(url) -> url
        isAppLinkUrl(url) -> replaceAppLinkWithHttps(url)
        // Any other scheme is kept, and toHttpUrl throws IllegalArgumentException for a
        // non-http(s) scheme.
        url.contains("://") -> url
        else -> "https://$url"
    }.toHttpUrl()

    fun isProperHttpUrl(url: String): Boolean =
        url.startsWith("https", ignoreCase = true) || url.startsWith("http", ignoreCase = true)

    fun isAppLinkUrl(url: String): Boolean =
        url.contains("://") && url.substringBefore("://").contains("applink")

    fun replaceAppLinkWithHttps(url: String): String =
        url.replaceFirst("^[^:]+(?=://)".toRegex(), "https")

    /**
     * The darkmode value reflects the setting at the moment each url is built.
     */
    fun withAppendedUtmParams(url: HttpUrl) = url.newBuilder()
        .addQueryParameter("utm_medium", "interne_referral")
        .addQueryParameter("utm_source", packageName)
        .addQueryParameter("utm_campaign", "webview")
        .addQueryParameter("darkmode", isDarkModeEnabled().toString())
        .build()
        .toString()

    /**
     * Keeps chained builder calls readable while skipping absent tokens entirely instead of adding
     * empty values.
     */
    fun HttpUrl.Builder.addOptionalQueryParameter(key: String, value: String?): HttpUrl.Builder =
        if (value == null) this else addQueryParameter(key, value)

    override fun extraHeaders(): Map<String, String> = mapOf(
        "x-app-version" to "android-7.22.0",
        "x-device-vendor-id" to Build.ID,
    )
}
