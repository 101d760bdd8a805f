package nl.garnolin.mcdpg.amalia.network.interceptor

import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the host's brand with every request to the MyChannels APIs.
 */
class MyChannelsBrandHeaderInterceptor(private val module: AmaliaNetworkModule) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER, module.brand).build())

    private companion object {
        const val HEADER = "x-mychannels-brand"
    }
}
