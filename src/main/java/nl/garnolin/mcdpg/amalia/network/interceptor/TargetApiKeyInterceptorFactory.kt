package nl.garnolin.mcdpg.amalia.network.interceptor

import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule

/**
 * Makes a [TargetApiKeyInterceptor] for the network module's key.
 */
class TargetApiKeyInterceptorFactory(private val module: AmaliaNetworkModule) {
    fun create(): TargetApiKeyInterceptor = TargetApiKeyInterceptor(module)
}
