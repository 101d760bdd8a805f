package nl.garnolin.mcdpg.amalia.network.interceptor

import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the advertising API's key, that of the network module, with every request.
 */
class TargetApiKeyInterceptor(private val module: AmaliaNetworkModule) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER, module.targetApiKey).build())

    private companion object {
        const val HEADER = "x-api-key"
    }
}
