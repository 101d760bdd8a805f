package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.client.HttpClient
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * A Ktor client bound to the base URL of one API.
 */
class AmaliaHttpClient(
    httpClient: HttpClient,
    val baseUrl: String,
    sdkSettings: AmaliaSdkSettings,
) {
    val ktorClient: HttpClient = httpClient
    val installSettings: AmaliaSdkSettings = sdkSettings
}
