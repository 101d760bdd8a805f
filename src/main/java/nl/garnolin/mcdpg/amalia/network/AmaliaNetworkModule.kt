package nl.garnolin.mcdpg.amalia.network

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.di.networkModules
import nl.garnolin.mcdpg.amalia.network.model.AmaliaEnvironment
import okhttp3.Interceptor
import org.koin.core.module.Module

/**
 * Amalia module for the SDK's HTTP clients.
 *
 * @property brand the brand sent to the MyChannels APIs.
 * @property targetApiKey the API key of the advertising (target) API.
 * @property apiEnvironment the environment of the content APIs.
 * @property adsEnvironment the environment of the advertising API.
 * @property networkInterceptors interceptors added to every client, first.
 * @property apiBaseUrl when given, the base URL of every API in place of the environments' hosts.
 */
class AmaliaNetworkModule(
    val brand: String,
    val targetApiKey: String = "",
    val apiEnvironment: AmaliaEnvironment = AmaliaEnvironment.Production,
    val adsEnvironment: AmaliaEnvironment = AmaliaEnvironment.Production,
    val networkInterceptors: List<Interceptor> = emptyList(),
    val apiBaseUrl: String? = null,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = networkModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = emptySet()
}
