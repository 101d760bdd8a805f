/*
 * Registers the games data layer in Koin. The HTTP client is a named singleton built by
 * GameHttpClientProvider from shared network dependencies. The API and repository are factories,
 * and the API receives that client through the same qualifier.
 */
package nl.garnolin.mcdpg.amalia.game.data.di

import nl.garnolin.mcdpg.amalia.game.data.network.LegacyGameApi
import nl.garnolin.mcdpg.amalia.game.data.network.client.GameHttpClientProvider
import nl.garnolin.mcdpg.amalia.game.data.network.interceptor.MyChannelsGamesHeaderInterceptor
import nl.garnolin.mcdpg.amalia.game.data.repository.LegacyGameRepository
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This qualifier keeps the games client apart from other AmaliaHttpClient bindings. Both the
 * single and the LegacyGameApi factory must use it.
 */
private val gamesHttpClient = named("gamesHttpClient")

/** The games API client (built once), its API and the game repository. */
private val dataModule = module {
    // Because this is a single, the provider runs once and every LegacyGameApi shares its
    // httpClient. Only the games header interceptor is constructed here instead of being resolved.
    single<AmaliaHttpClient>(gamesHttpClient) {
        GameHttpClientProvider(
            ktorClientFactory = get(),
            myChannelsJson = get(AmaliaKoinQualifierNetwork.apiLenientJson),
            myChannelsBrandHeaderInterceptor = get(),
            myChannelsGamesHeaderInterceptor = MyChannelsGamesHeaderInterceptor(get()),
            environmentProvider = get(),
            sdkSettings = get(),
        ).httpClient
    }
    // Each resolution creates a new API object around the shared client.
    factory { LegacyGameApi(get(gamesHttpClient)) }
    factory { LegacyGameRepository(get()) }
}

val gameDataModules: List<Module> = listOf(dataModule)
