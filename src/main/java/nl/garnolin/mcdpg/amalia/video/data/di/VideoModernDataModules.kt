/*
 * Declares the Koin dependency graphs for the video data layer and bundles them into one list for
 * loading. The video data module is looked up in the module registry and kept as a singleton, and
 * the privacy handler is read from it. Every other binding is a factory, so each request builds a
 * fresh instance with constructor arguments resolved by type from the graph. The two APIs receive
 * HTTP clients picked by different network qualifiers.
 */
package nl.garnolin.mcdpg.amalia.video.data.di

import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.video.data.AmaliaVideoDataModule
import nl.garnolin.mcdpg.amalia.video.data.MCDPGVideoPrivacyHandler
import nl.garnolin.mcdpg.amalia.video.data.api.AdTagApi
import nl.garnolin.mcdpg.amalia.video.data.api.VideoApi
import nl.garnolin.mcdpg.amalia.video.data.auth.AmaliaVideoAuthGate
import nl.garnolin.mcdpg.amalia.video.data.intent.AmaliaVideoIntentResolver
import nl.garnolin.mcdpg.amalia.video.data.mapper.VideoMapper
import nl.garnolin.mcdpg.amalia.video.data.repository.AmaliaAdRepository
import nl.garnolin.mcdpg.amalia.video.data.repository.AmaliaVideoRepository
import org.koin.dsl.module

/**
 * Koin module set for modern Video Data concerns.
 *
 * This file registers configurable video module wiring and modern infrastructure component instances.
 */
internal val amaliaModule =
    module {
        // The lookup runs lazily on first resolution and error() throws IllegalStateException when
        // nothing is registered, so the registry must be populated before anything resolves this
        // type.
        single<AmaliaVideoDataModule> {
            val registry = get<AmaliaModuleRegistry>()
            registry.get(AmaliaVideoDataModule::class)
                ?: error("No module registered for ${AmaliaVideoDataModule::class}")
        }

        // Resolving this always goes through the singleton above, so it fails the same way when
        // the module is absent.
        single<MCDPGVideoPrivacyHandler> {
            get<AmaliaVideoDataModule>().privacyHandler
        }
    }

internal val apiModule =
    module {
        // The adHttpClient qualifier selects which AmaliaHttpClient binding is injected, so the ad
        // API and the video API never share a client by accident.
        factory<AdTagApi> {
            val settings = get<AmaliaSdkSettings>()
            AdTagApi(
                get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.adHttpClient),
                settings,
            )
        }
        // The video API uses the mcWorldHttpClient qualifier together with the device id provider.
        factory<VideoApi> {
            val deviceIdProvider = get<AmaliaDeviceIdProvider>()
            VideoApi(
                get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient),
                deviceIdProvider,
            )
        }
    }

internal val authModule =
    module {
        factory { AmaliaVideoAuthGate(get(), get()) }
    }

internal val mapperModule =
    module {
        factory { VideoMapper(get()) }
    }

internal val repositoryModule =
    module {
        factory { AmaliaAdRepository(get()) }
        factory { AmaliaVideoRepository(get()) }
    }

internal val intentModule =
    module {
        // Named arguments keep each dependency bound to the intended parameter if the constructor
        // order changes.
        factory {
            AmaliaVideoIntentResolver(
                adRepository = get(),
                exceptionMapper = get(),
                videoMapper = get(),
                videoRepository = get(),
            )
        }
    }

internal val videoModernDataModules =
    listOf(
        amaliaModule,
        apiModule,
        authModule,
        mapperModule,
        repositoryModule,
        intentModule,
    )
