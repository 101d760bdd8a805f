/*
 * Builds the Omny API client: a factory-made Ktor client with only the injected Json installed for
 * content negotiation, wrapped with the Omny base URL and SDK settings.
 */
package nl.garnolin.mcdpg.amalia.network.client.omny

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class OmnyHttpClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    json: Json,
    environmentProvider: EnvironmentProvider,
    sdkSettings: AmaliaSdkSettings
) {
    /**
     * No configureOkHttp block is passed, so no interceptor is added here.
     */
    val httpClient = AmaliaHttpClient(
        httpClient = ktorClientFactory.createClient(
            configurePlugins = {
                json(json)
            }
        ),
        baseUrl = environmentProvider.omny,
        sdkSettings = sdkSettings
    )
}
