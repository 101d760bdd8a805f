package nl.garnolin.mcdpg.amalia.common.data.config

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient

/**
 * The SDK's remote config on the MyChannels world API.
 */
class AmaliaConfigApi(private val httpClient: AmaliaHttpClient) {
    /** The config document, as sent. */
    suspend fun getConfig(): String = httpClient.ktorClient.get(httpClient.baseUrl + PATH).bodyAsText()

    private companion object {
        const val PATH = "/v1/sdk/config"
    }
}
