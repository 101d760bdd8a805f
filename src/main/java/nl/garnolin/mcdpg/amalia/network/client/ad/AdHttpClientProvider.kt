/*
 * Builds the advertising API client: the factory's Ktor client gets the target API key interceptor
 * on OkHttp and the injected Json for content negotiation, then is wrapped with the advertising
 * base URL.
 */
package nl.garnolin.mcdpg.amalia.network.client.ad

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.TargetApiKeyInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class AdHttpClientProvider(
    apiKeyInterceptor: TargetApiKeyInterceptor,
    environmentProvider: EnvironmentProvider,
    ktorClientFactory: AmaliaKtorClientFactory,
    sdkSettings: AmaliaSdkSettings,
    json: Json
) {
    /**
     * Built once in the initializer, so the advertising URL is read only at construction and all
     * users of this provider share one client.
     */
    val httpClient: AmaliaHttpClient =
        AmaliaHttpClient(
            baseUrl = environmentProvider.advertising,
            httpClient =
                ktorClientFactory.createClient(
                    configureOkHttp = {
                        addInterceptor(apiKeyInterceptor)
                    },
                    configurePlugins = {
                        json(json)
                    }
                ),
            sdkSettings = sdkSettings
        )
}
