package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.http.isSuccess
import okhttp3.OkHttpClient

/**
 * Factory for the Ktor Amalia HTTP client.
 *
 * @property okHttpClientFactory The factory for the OkHttp client builder.
 */
internal class AmaliaKtorClientFactory(private val okHttpClientFactory: OkHttpClientBuilderFactory) {

    /**
     * Creates the HTTP client.
     *
     * @param configureOkHttp Configuration for the OkHttp client builder.
     * @param configurePlugins Configuration for the content negotiation plugin.
     */
    fun createClient(
        configureOkHttp: OkHttpClient.Builder.() -> Unit = {},
        configurePlugins: ContentNegotiationConfig.() -> Unit = {},
    ): HttpClient = HttpClient(OkHttp) {
        install(UserAgent) { agent = userAgent }
        // With the default empty block no converters are registered, so typed bodies are not
        // converted.
        install(ContentNegotiation) { configurePlugins(this) }
        engine {
            // Hand Ktor a prebuilt OkHttp client, so the interceptors and timeouts set by the
            // builder factory apply to every call.
            preconfigured = okHttpClientFactory.buildDefault(configureOkHttp)
        }
        HttpResponseValidator {
            validateResponse { response ->
                // Treat any non-2xx status as a failed call
                if (!response.status.isSuccess()) {
                    // The exception carries the response, so callers can still inspect its status
                    // after the call fails.
                    throw ResponseException(response, response.status.description)
                }
            }
        }
    }

    private companion object {
        /**
         * Fixed value sent as the User-Agent header on every request.
         */
        private const val userAgent = "okhttp/4.11.0"
    }
}
