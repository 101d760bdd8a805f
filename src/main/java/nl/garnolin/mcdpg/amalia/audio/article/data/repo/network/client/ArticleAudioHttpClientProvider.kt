/*
 * Builds the HTTP client for the article text-to-speech endpoints once, when the provider is
 * constructed, and exposes it as httpClient.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.client

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class ArticleAudioHttpClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    json: Json,
    myChannelsBrandHeaderInterceptor: MyChannelsBrandHeaderInterceptor,
    environmentProvider: EnvironmentProvider,
    sdkSettings: AmaliaSdkSettings,
) {
    /**
     * The factory client gets the brand-header interceptor on the OkHttp layer and JSON handling
     * with the injected Json. Requests resolve against the environment's tts base URL.
     */
    val httpClient =
        AmaliaHttpClient(
            httpClient =
                ktorClientFactory.createClient(
                    configureOkHttp = { addInterceptor(myChannelsBrandHeaderInterceptor) },
                    configurePlugins = { json(json) },
                ),
            baseUrl = environmentProvider.tts,
            sdkSettings = sdkSettings,
        )
}
