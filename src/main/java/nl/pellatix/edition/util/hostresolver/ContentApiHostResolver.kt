/*
 * Resolves the base URLs that network clients use. Each endpoint prefers a host string from
 * ApiHostRepo and otherwise falls back to a URL built from string resources. The chosen string is
 * parsed into an OkHttp HttpUrl, and error() throws IllegalStateException if it cannot be parsed.
 * Nothing is cached, so every call reads the repo and the resources again. Only resource URLs
 * built through buildUrlFrom are given a trailing slash; repo values and plain getString values
 * are parsed exactly as they are.
 */
package nl.pellatix.edition.util.hostresolver

import android.content.Context
import androidx.annotation.StringRes
import javax.inject.Inject
import nl.pellatix.edition.R
import nl.pellatix.network.httpnetwork.ApiHostRepo
import nl.pellatix.network.httpnetwork.ApiHostResolver
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class ContentApiHostResolver @Inject constructor(
    private val context: Context,
    private val apiHostRepo: ApiHostRepo,
) : ApiHostResolver, nl.pellatix.edition.util.hostresolver.ApiHostResolver {

    override fun liveFeedBaseHostName(): HttpUrl = launcherParamsOrConfig(
        apiHostRepo.liveFeedBaseHost,
        buildUrlFrom(
            baseResId = R.string.vk_go_web_base_url,
            firstResId = R.string.live_feed_version
        )
    )
        .toHttpUrlOrNull() ?: error("baseApiHttpUrl could not be parsed from R.string.live_feed_base_url")

    override fun appBaseHostName(): HttpUrl = launcherParamsOrConfig(
        apiHostRepo.appBaseHost,
        buildUrlFrom(
            baseResId = R.string.vk_go_web_base_url,
            firstResId = R.string.base_version
        )
    )
        .toHttpUrlOrNull()
        ?: error("appBaseHttpUrl could not be parsed from R.string.app_base_url")

    /**
     * This fallback uses getString directly rather than buildUrlFrom, so no trailing slash is
     * added to the resource value.
     */
    override fun bffBase(): HttpUrl =
        launcherParamsOrConfig(
            apiHostRepo.bffBaseHost,
            context.getString(R.string.bff_base_url)
        ).toHttpUrlOrNull()
            ?: error("editionPreflightUrl could not be parsed from R.string.bff_base_url")

    override fun myAccountBaseHost(): HttpUrl =
        launcherParamsOrConfig(
            apiHostRepo.myAccountBaseHost,
            context.getString(R.string.my_account_base_url)
        ).toHttpUrlOrNull()
            ?: error("editionPreflightUrl could not be parsed from R.string.my_account_base_url")

    override fun credentialsRedirectUrl(): HttpUrl =
        launcherParamsOrConfig(
            apiHostRepo.credentialsRedirectUrl,
            context.getString(R.string.redirect_base_url)
        ).toHttpUrlOrNull()
            ?: error("RedirectBaseUrl could not be parsed from R.string.redirect_base_url")

    /**
     * With only a base resource, buildUrlFrom returns that string with a slash appended if it does
     * not already end in one.
     */
    override fun editionContentHostName(): HttpUrl =
        launcherParamsOrConfig(
            apiHostRepo.editionContentHost,
            buildUrlFrom(baseResId = R.string.edition_content_base_url)
        ).toHttpUrlOrNull()
            ?: error("editionContentUrl could not be parsed from R.string.edition_content_base_url")

    override fun liveFeedArticleBaseHostName(): HttpUrl =
        launcherParamsOrConfig(
            apiHostRepo.liveFeedArticleHost,
            buildUrlFrom(baseResId = R.string.vk_go_web_base_url)
        ).toHttpUrlOrNull()
            ?: error("liveFeedArticleUrl could not be parsed from R.string.vk_go_web_base_url")

    /**
     * The fallback combines bff_base_url with live_feed_version, so it shares its base with
     * bffBase() but gains the version segment and a trailing slash.
     */
    override fun liveFeedNativeBaseHostName(): HttpUrl =
        launcherParamsOrConfig(
            apiHostRepo.liveFeedNativeBaseHost,
            buildUrlFrom(baseResId = R.string.bff_base_url, firstResId = R.string.live_feed_version)
        ).toHttpUrlOrNull()
            ?: error("liveFeedNativeUrl could not be parsed from R.string.bff_base_url")

    override fun preflightDownloadUrl(): HttpUrl =
        launcherParamsOrConfig(
            apiHostRepo.editionPreflightHost,
            buildUrlFrom(baseResId = R.string.edition_preflight_url)
        ).toHttpUrlOrNull()
            ?: error("editionPreflightUrl could not be parsed from R.string.edition_preflight_url")

    /**
     * Empty entries are dropped from the inherited list, so a blank configured domain never ends
     * up in the result.
     */
    override fun whitelistedWebDomains(): List<String> =
        super.whitelistedWebDomains().filter { it.isNotEmpty() }

    private fun buildUrlFrom(
        @StringRes baseResId: Int,
        @StringRes firstResId: Int? = null,
        @StringRes secondResId: Int? = null
    ): String {
        val baseUrl = when {
            firstResId != null && secondResId != null -> {
                context.getString(baseResId) + context.getString(firstResId) + context.getString(secondResId)
            }

            firstResId != null -> {
                context.getString(baseResId) + context.getString(firstResId)
            }

            secondResId != null -> {
                context.getString(baseResId) + context.getString(secondResId)
            }

            else -> {
                context.getString(baseResId)
            }
        }
        return if (baseUrl.last() != '/') {
            "$baseUrl/"
        } else {
            baseUrl
        }
    }

    // A host passed in via launcher params takes precedence over the configured one.
    private fun launcherParamsOrConfig(launcherParam: String?, configUrl: String): String =
        launcherParam ?: configUrl
}
