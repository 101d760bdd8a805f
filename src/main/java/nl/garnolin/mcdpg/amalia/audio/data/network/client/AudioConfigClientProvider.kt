/*
 * Builds the HTTP client for the audio configuration service. The Ktor client comes from the
 * shared factory with the brand header interceptor added to its OkHttp setup, then is wrapped with
 * the environment's audio config base URL and the SDK settings.
 */
package nl.garnolin.mcdpg.amalia.audio.data.network.client

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class AudioConfigClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    json: Json,
    myChannelsBrandHeaderInterceptor: MyChannelsBrandHeaderInterceptor,
    environmentProvider: EnvironmentProvider,
    sdkSettings: AmaliaSdkSettings
) {
    val httpClient = AmaliaHttpClient(
        httpClient = ktorClientFactory.createClient (
            configureOkHttp = {
                addInterceptor(myChannelsBrandHeaderInterceptor)
            }
        ) {
            // Uses the injected Json for request and response bodies, so its settings apply to
            // decoding.
            json(json)
        },
        baseUrl = environmentProvider.audioConfig,
        sdkSettings = sdkSettings
    )
}
