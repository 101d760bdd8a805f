package nl.garnolin.mcdpg.amalia.game.data.network.interceptor

import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the games API the language of the SDK on every request.
 */
class MyChannelsGamesHeaderInterceptor(private val sdkSettings: AmaliaSdkSettings) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER, sdkSettings.locale.locale.toLanguageTag()).build())

    private companion object {
        const val HEADER = "Accept-Language"
    }
}
