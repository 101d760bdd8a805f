/*
 * Builds the MyChannels world API client: a factory-made Ktor client whose OkHttp setup adds the
 * brand header interceptor and whose JSON plugin uses the injected Json, wrapped in an
 * AmaliaHttpClient with the mcWorld base URL and SDK settings.
 */
package nl.garnolin.mcdpg.amalia.network.client.mcworld

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class MyChannelsWorldHttpClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    json: Json,
    myChannelsBrandHeaderInterceptor: MyChannelsBrandHeaderInterceptor,
    environmentProvider: EnvironmentProvider,
    sdkSettings: AmaliaSdkSettings
) {
    /**
     * Evaluated once when the provider is constructed, so the mcWorld URL and interceptor stay
     * fixed for the life of this instance.
     */
    val httpClient: AmaliaHttpClient =
        AmaliaHttpClient(
            httpClient =
                ktorClientFactory.createClient(
                    configureOkHttp = {
                        addInterceptor(myChannelsBrandHeaderInterceptor)
                    },
                    configurePlugins = {
                        json(json)
                    }
                ),
            baseUrl = environmentProvider.mcWorld,
            sdkSettings = sdkSettings
        )
}
