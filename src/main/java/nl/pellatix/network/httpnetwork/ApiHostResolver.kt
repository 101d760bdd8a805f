package nl.pellatix.network.httpnetwork

import okhttp3.HttpUrl

/**
 * Base URLs of the app's APIs.
 */
interface ApiHostResolver {
    fun liveFeedBaseHostName(): HttpUrl

    fun appBaseHostName(): HttpUrl

    fun bffBase(): HttpUrl

    fun myAccountBaseHost(): HttpUrl

    fun credentialsRedirectUrl(): HttpUrl

    /**
     * Hosts of the app's own web pages, which open inside the app.
     */
    fun whitelistedWebDomains(): List<String> =
        listOf(appBaseHostName(), bffBase(), myAccountBaseHost(), credentialsRedirectUrl()).map { it.host }
}
