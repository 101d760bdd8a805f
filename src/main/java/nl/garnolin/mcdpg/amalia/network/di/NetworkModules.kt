package nl.garnolin.mcdpg.amalia.network.di

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.OkHttpClientBuilderFactory
import nl.garnolin.mcdpg.amalia.network.client.ad.AdHttpClientProvider
import nl.garnolin.mcdpg.amalia.network.client.mcworld.MyChannelsWorldHttpClientProvider
import nl.garnolin.mcdpg.amalia.network.client.omny.OmnyHttpClientProvider
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.network.interceptor.TargetApiKeyInterceptor
import nl.garnolin.mcdpg.amalia.network.interceptor.TargetApiKeyInterceptorFactory
import nl.garnolin.mcdpg.amalia.network.serialization.ApiJsonSerialFormatFactory
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module that exposes the [AmaliaNetworkModule] as a singleton.
 *
 * Reads [AmaliaNetworkModule] from [AmaliaModuleRegistry].
 *
 * @throws IllegalStateException when resolved if no [AmaliaNetworkModule] has been
 *   registered in the [AmaliaModuleRegistry].
 */
private val amaliaModule = module {
    single<AmaliaNetworkModule> {
        val registry = get<AmaliaModuleRegistry>()
        // Resolved lazily, so a missing registration fails only on the first get, not when Koin
        // starts.
        val module: AmaliaModule = registry[AmaliaNetworkModule::class]
            ?: error("No module registered for ${AmaliaNetworkModule::class}")
        // The registry is keyed by class, so this cast only fails if another module type was
        // stored under this key.
        module as AmaliaNetworkModule
    }
}

/**
 * Koin module that provides the [EnvironmentProvider] singleton, built from the
 * [AmaliaNetworkModule].
 */
private val environmentModule = module {
    // get() here resolves the AmaliaNetworkModule singleton above, so it fails the same way when
    // no module is registered.
    single<EnvironmentProvider> { EnvironmentProvider(get()) }
}

/**
 * Koin module that provides the lenient [Json] instance used by the Amalia API,
 * qualified with [AmaliaKoinQualifierNetwork.apiLenientJson].
 */
private val jsonModule = module {
    // Qualified so it cannot clash with any other Json binding; every consumer must ask with this
    // same qualifier.
    single<Json>(AmaliaKoinQualifierNetwork.apiLenientJson) {
        ApiJsonSerialFormatFactory().lenientJson
    }
}

/**
 * Koin module that provides the interceptors used by the Amalia HTTP clients:
 * [MyChannelsBrandHeaderInterceptor], [TargetApiKeyInterceptor] and
 * [TargetApiKeyInterceptorFactory], each created anew on every request.
 */
private val interceptorModule = module {
    // Factories hand out a new instance on every get(), so each client provider gets its own
    // interceptor.
    factory<MyChannelsBrandHeaderInterceptor> { MyChannelsBrandHeaderInterceptor(get()) }
    factory<TargetApiKeyInterceptor> { TargetApiKeyInterceptor(get()) }
    factory<TargetApiKeyInterceptorFactory> { TargetApiKeyInterceptorFactory(get()) }
}

/**
 * Koin module that provides the singletons needed to construct the HTTP clients:
 * [OkHttpClientBuilderFactory] and [AmaliaKtorClientFactory].
 */
private val networkClientModule = module {
    single<OkHttpClientBuilderFactory> { OkHttpClientBuilderFactory(get(), get()) }
    single<AmaliaKtorClientFactory> { AmaliaKtorClientFactory(get()) }
}

/**
 * Koin module that provides the three named [AmaliaHttpClient] singletons used by the SDK,
 * each built by its corresponding provider class:
 *
 * - [AmaliaKoinQualifierNetwork.adHttpClient] — [AdHttpClientProvider].
 * - [AmaliaKoinQualifierNetwork.mcWorldHttpClient] — [MyChannelsWorldHttpClientProvider].
 * - [AmaliaKoinQualifierNetwork.omnyHttpClient] — [OmnyHttpClientProvider].
 */
private val httpModule = module {
    // The provider is thrown away once its httpClient is read; only the client is cached as the
    // singleton.
    single<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.adHttpClient) {
        AdHttpClientProvider(
            apiKeyInterceptor = get(),
            environmentProvider = get(),
            ktorClientFactory = get(),
            sdkSettings = get(),
            json = get(AmaliaKoinQualifierNetwork.apiLenientJson),
        ).httpClient
    }
    single<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient) {
        MyChannelsWorldHttpClientProvider(
            ktorClientFactory = get(),
            json = get(AmaliaKoinQualifierNetwork.apiLenientJson),
            myChannelsBrandHeaderInterceptor = get(),
            environmentProvider = get(),
            sdkSettings = get(),
        ).httpClient
    }
    single<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.omnyHttpClient) {
        // Arguments are positional, so their order must follow OmnyHttpClientProvider's
        // constructor; the Json one needs its qualifier.
        OmnyHttpClientProvider(get(), get(AmaliaKoinQualifierNetwork.apiLenientJson), get(), get()).httpClient
    }
}

/**
 * List collecting every network Koin module of the Amalia SDK.
 */
internal val networkModules: List<Module> = listOf(
    amaliaModule,
    environmentModule,
    jsonModule,
    interceptorModule,
    networkClientModule,
    httpModule,
)
