package nl.garnolin.mcdpg.amalia.tracking.external

import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * The HTTP client of external tracking calls (pixels with full URLs, so no base URL).
 */
internal class AmaliaExternalTrackingHttpClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    sdkSettings: AmaliaSdkSettings,
) {
    val httpClient: AmaliaHttpClient = AmaliaHttpClient(
        httpClient = ktorClientFactory.createClient(),
        baseUrl = "",
        sdkSettings = sdkSettings,
    )
}
