package nl.pellatix.edition.ui.launcher

import android.content.Intent
import kotlin.reflect.KMutableProperty1
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.network.httpnetwork.ApiHostRepo

/**
 * The environment switch that a debug launcher app hands in as intent extras: each extra named
 * like an [ApiHostRepo] host ("appBaseHost", "bffBaseHost", ...) sets that host; "accessToken" and
 * "pushToken" hand in tokens, and an extra named like a feature toggle ("true" or "false") sets it.
 */
class LauncherParams(private val intent: Intent, private val featureToggle: FeatureToggle? = null) {

    /** The hosts the intent asks for, or null when it names none. */
    val apiEnvMode: ApiEnvMode? = HOSTS.keys
        .mapNotNull { key -> intent.getStringExtra(key)?.let { key to it } }
        .toMap()
        .takeIf { it.isNotEmpty() }
        ?.let(::ApiEnvMode)

    /** True when a host asked for differs from the one stored. */
    fun shouldChangeHost(apiHostRepo: ApiHostRepo): Boolean =
        apiEnvMode?.hosts?.any { (key, host) -> HOSTS.getValue(key).get(apiHostRepo) != host } == true

    /** Writes the hosts asked for into [apiHostRepo]. */
    fun updateNewHosts(apiHostRepo: ApiHostRepo) {
        apiEnvMode?.writeTo(apiHostRepo)
    }

    /** Hands [onChange] the access token the intent carries, if any. */
    fun handleTokenChange(onChange: (String) -> Unit) {
        intent.getStringExtra(ACCESS_TOKEN)?.let(onChange)
    }

    /** Hands [onChange] the push token the intent carries, if any. */
    fun handlePushTokenChange(onChange: (String) -> Unit) {
        intent.getStringExtra(PUSH_TOKEN)?.let(onChange)
    }

    /** Sets each feature toggle that the intent names to the value it gives. */
    fun updateLaunchFeatureToggles() {
        val toggles = featureToggle ?: return
        toggles.toggleList.keys.forEach { name ->
            @Suppress("DEPRECATION")
            intent.extras?.get(name)?.toString()?.toBooleanStrictOrNull()?.let { toggles.setFeatureEnabled(name, it) }
        }
    }

    data class ApiEnvMode(val hosts: Map<String, String>) {
        fun writeTo(apiHostRepo: ApiHostRepo) = hosts.forEach { (key, host) -> HOSTS.getValue(key).set(apiHostRepo, host) }
    }

    companion object {
        private const val ACCESS_TOKEN = "accessToken"
        private const val PUSH_TOKEN = "pushToken"
        private val HOSTS: Map<String, KMutableProperty1<ApiHostRepo, String?>> = listOf(
            ApiHostRepo::appBaseHost,
            ApiHostRepo::bffBaseHost,
            ApiHostRepo::myAccountBaseHost,
            ApiHostRepo::liveFeedBaseHost,
            ApiHostRepo::liveFeedNativeBaseHost,
            ApiHostRepo::liveFeedArticleHost,
            ApiHostRepo::editionContentHost,
            ApiHostRepo::editionPreflightHost,
            ApiHostRepo::editionMiscHost,
            ApiHostRepo::credentialsRedirectUrl,
        ).associateBy { it.name }
    }
}
