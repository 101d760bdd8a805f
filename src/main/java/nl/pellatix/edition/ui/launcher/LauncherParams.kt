package nl.pellatix.edition.ui.launcher

import android.content.Intent
import kotlin.reflect.KMutableProperty1
import nl.pellatix.network.httpnetwork.ApiHostRepo

/**
 * The environment switch that a debug launcher app hands in as intent extras: each extra named
 * like an [ApiHostRepo] host ("appBaseHost", "bffBaseHost", ...) sets that host.
 */
class LauncherParams(intent: Intent) {

    /** The hosts the intent asks for, or null when it names none. */
    val apiEnvMode: ApiEnvMode? = HOSTS.keys
        .mapNotNull { key -> intent.getStringExtra(key)?.let { key to it } }
        .toMap()
        .takeIf { it.isNotEmpty() }
        ?.let(::ApiEnvMode)

    /** True when a host asked for differs from the one stored. */
    fun shouldChangeHost(apiHostRepo: ApiHostRepo): Boolean =
        apiEnvMode?.hosts?.any { (key, host) -> HOSTS.getValue(key).get(apiHostRepo) != host } == true

    data class ApiEnvMode(val hosts: Map<String, String>) {
        fun writeTo(apiHostRepo: ApiHostRepo) = hosts.forEach { (key, host) -> HOSTS.getValue(key).set(apiHostRepo, host) }
    }

    companion object {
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
