package nl.garnolin.mcdpg.amalia.network.client

import java.util.concurrent.TimeUnit
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import okhttp3.OkHttpClient
import okhttp3.OkHttpClient.Builder
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level

/**
 * Factory for creating OkHttp client builders.
 *
 * @property sdkSettings The settings for the SDK.
 * @property module The module for the SDK.
 */
internal class OkHttpClientBuilderFactory(
    private val sdkSettings: AmaliaSdkSettings,
    private val module: AmaliaNetworkModule,
) {

    /**
     * Builds the default OkHttp client.
     *
     * @param configure Custom configuration for the Client builder.
     * @return The OkHttpClient instance.
     */
    fun buildDefault(configure: (Builder) -> Unit): OkHttpClient =
        Builder()
            .applyNetworkInterceptors()
            .connectTimeout(
                timeout = clientConnectTimeoutSeconds,
                TimeUnit.SECONDS,
            )
            .readTimeout(
                timeout = clientReadTimeoutSeconds,
                TimeUnit.SECONDS,
            )
            .apply { configure(this) }
            .applyLoggingInterceptor()
            .build()

    /**
     * Module interceptors are added first, so they run outermost, ahead of any added by configure
     * and of the logger.
     */
    private fun Builder.applyNetworkInterceptors(): Builder = apply {
        module.networkInterceptors.forEach {
            addInterceptor(it)
        }
    }

    /**
     * Added after configure, which makes the logger the innermost application interceptor. It sees
     * requests as changed by all earlier interceptors.
     */
    private fun Builder.applyLoggingInterceptor(): Builder = apply {
        if (sdkSettings.debug) {
            addInterceptor(
                HttpLoggingInterceptor().apply {
                    // BODY logs headers and full request and response bodies, and only when debug
                    // is on.
                    level = Level.BODY
                },
            )
        }
    }

    private companion object {
        /**
         * Both timeouts are 120 seconds. Configure runs after they are set, so a caller can
         * override them.
         */
        private const val clientConnectTimeoutSeconds = 120L
        private const val clientReadTimeoutSeconds = 120L
    }
}
