/*
 * Builds the HTTP client for the games service: the Ktor factory gets OkHttp with the brand and
 * games header interceptors, plus JSON handling through the shared Json instance. The result is
 * wrapped with the mcGames environment and the SDK settings.
 */
package nl.garnolin.mcdpg.amalia.game.data.network.client

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.data.network.interceptor.MyChannelsGamesHeaderInterceptor
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * Provides the HTTP client for the Games API.
 */
internal class GameHttpClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    myChannelsJson: Json,
    myChannelsBrandHeaderInterceptor: MyChannelsBrandHeaderInterceptor,
    myChannelsGamesHeaderInterceptor: MyChannelsGamesHeaderInterceptor,
    environmentProvider: EnvironmentProvider,
    sdkSettings: AmaliaSdkSettings,
) {
    /**
     * Built once when the provider is constructed, so every caller shares this client; OkHttp runs
     * the brand interceptor before the games one, the order they are added.
     */
    public val httpClient: AmaliaHttpClient = AmaliaHttpClient(
        ktorClientFactory.createClient(
            configureOkHttp = {
                addInterceptor(myChannelsBrandHeaderInterceptor)
                addInterceptor(myChannelsGamesHeaderInterceptor)
            },
            configurePlugins = {
                json(myChannelsJson)
            },
        ),
        environmentProvider.mcGames,
        sdkSettings,
    )
}
