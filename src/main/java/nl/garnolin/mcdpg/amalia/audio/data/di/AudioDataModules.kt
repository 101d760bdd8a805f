/*
 * Registers the audio data layer's Koin definitions and exposes them as a single list. The audio
 * module instance comes from the module registry. The config API runs on a dedicated HTTP client,
 * while the item API uses the shared client from the network qualifiers. Repositories wrap those
 * APIs. Every get() resolves lazily, so the surrounding Koin setup must also bind the registry,
 * environment, settings, JSON, interceptor and dispatcher.
 */
package nl.garnolin.mcdpg.amalia.audio.data.di

import nl.garnolin.mcdpg.amalia.audio.data.AmaliaAudioDataModule
import nl.garnolin.mcdpg.amalia.audio.data.network.AmaliaAudioConfigApi
import nl.garnolin.mcdpg.amalia.audio.data.network.AmaliaAudioItemApi
import nl.garnolin.mcdpg.amalia.audio.data.network.client.AudioConfigClientProvider
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioConfigRepository
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioItemRepository
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule: Module =
    module {
        single<AmaliaAudioDataModule> {
            // If nothing is registered for this class, checkNotNull throws IllegalStateException
            // at first injection rather than at startup.
            val module = get<AmaliaModuleRegistry>().get(AmaliaAudioDataModule::class)
            checkNotNull(module) { "No module registered for ${AmaliaAudioDataModule::class}" }
            module as AmaliaAudioDataModule
        }
    }

private val apiModule: Module =
    module {
        // Because this is a single, the provider runs once and only its httpClient is kept, so
        // every config API shares one client.
        single<AmaliaHttpClient>(qualifier = AmaliaKoinQualifierAudioData.audioConfigClient) {
            AudioConfigClientProvider(
                environmentProvider = get(),
                ktorClientFactory = get(),
                sdkSettings = get(),
                json = get(qualifier = AmaliaKoinQualifierNetwork.apiLenientJson),
                myChannelsBrandHeaderInterceptor = get(),
            ).httpClient
        }

        // A factory builds a new API wrapper on each injection, but each one gets the same
        // qualified client.
        factory<AmaliaAudioConfigApi> {
            AmaliaAudioConfigApi(
                httpClient = get(qualifier = AmaliaKoinQualifierAudioData.audioConfigClient),
            )
        }

        factory<AmaliaAudioItemApi> {
            AmaliaAudioItemApi(
                httpClient =
                    get(
                        qualifier = AmaliaKoinQualifierNetwork.mcWorldHttpClient,
                    ),
            )
        }
    }

private val repositoryModule =
    module {
        // Each api = get() resolves the API factory above, so every repository singleton holds one
        // API instance for the app's lifetime.
        single<AmaliaAudioConfigRepository> {
            AmaliaAudioConfigRepository(
                api = get(),
                ioDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            )
        }

        single<AmaliaAudioItemRepository> {
            AmaliaAudioItemRepository(
                api = get(),
            )
        }
    }

/**
 * The repositories need the APIs, and the APIs need the client, so all three modules must be
 * loaded together.
 */
internal val audioDataModules =
    listOf(
        amaliaModule,
        apiModule,
        repositoryModule,
    )
