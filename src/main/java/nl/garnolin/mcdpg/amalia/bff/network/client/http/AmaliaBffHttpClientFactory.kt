/*
 * Builds BFF HTTP clients by creating a Ktor client through the shared factory, with the caller's
 * OkHttp configuration and this factory's Json for content negotiation. It then wraps that client
 * in AmaliaHttpClient with the base URL and SDK settings. Finally it pairs the result with the
 * shared error converter in an AmaliaBffHttpClient.
 */
package nl.garnolin.mcdpg.amalia.bff.network.client.http

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorConverter
import nl.garnolin.mcdpg.amalia.bff.network.client.serializer.AmaliaBffNetworkClientJsonProvider
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class AmaliaBffHttpClientFactory(
    private val sdkSettings: AmaliaSdkSettings,
    private val ktorClientFactory: AmaliaKtorClientFactory,
    jsonProvider: AmaliaBffNetworkClientJsonProvider,
    private val errorConverter: AmaliaBffResponseHttpErrorConverter,
) {

    /**
     * Read from the provider once at construction and reused for every client this factory
     * creates.
     */
    private val json: Json = jsonProvider.json

    /**
     * Each call builds a new underlying client; the empty default lambda leaves the OkHttp builder
     * untouched.
     */
    fun create(baseUrl: String, okHttpClientBuilderConfiguration: OkHttpConfiguration = {}): AmaliaBffHttpClient {
        val httpClient = createHttpClient(baseUrl, okHttpClientBuilderConfiguration)
        return AmaliaBffHttpClient(
            httpClient = httpClient,
            errorConverter = errorConverter,
        )
    }

    private fun createHttpClient(baseUrl: String, okHttpClientBuilderConfiguration: OkHttpConfiguration = {}): AmaliaHttpClient {
        // Content negotiation uses the BFF-specific Json configuration
        val client = ktorClientFactory.createClient(okHttpClientBuilderConfiguration) {
            // The argument is the json property above, not the builder function of the same name.
            json(json)
        }

        // The base URL is passed through as given; no checks happen here.
        return AmaliaHttpClient(httpClient = client, baseUrl = baseUrl, sdkSettings = sdkSettings)
    }
}
