/*
 * Koin definitions that wire up tracking. One module looks up the tracking module in a registry.
 * Another binds the dispatchers, the event factories and a shared observer pool. A third exposes
 * an HTTP client under a qualifier. trackingModules gathers all three so they load together.
 */
package nl.garnolin.mcdpg.amalia.tracking.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.TrackingObserverPool
import nl.garnolin.mcdpg.amalia.tracking.external.AmaliaExternalTrackingHttpClientProvider
import nl.garnolin.mcdpg.amalia.tracking.game.destination.AmaliaGameDestinationPlayerTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.destination.AmaliaGameDestinationPlayerTrackingEventFactory
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingEventFactory
import nl.garnolin.mcdpg.amalia.tracking.interaction.AmaliaInteractionTrackingEventBuilderFactory
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val amaliaModule =
    module {
        single {
            // The registry lookup runs once, on first resolution; if nothing is registered for
            // AmaliaTrackingModule, error throws an IllegalStateException at that point.
            get<AmaliaModuleRegistry>().get(AmaliaTrackingModule::class)
                ?: error("No module registered for ${AmaliaTrackingModule::class}")
        }
    }

val trackingModule =
    module {
        // As a factory, each injection gets a new dispatcher.
        factoryOf(::AmaliaTrackingDispatcher)

        singleOf(::TrackingObserverPool)
        // The provider interface resolves to the same TrackingObserverPool singleton, so code
        // using either type shares one pool.
        single<MCDPGTrackingObserverPoolProvider> { get<TrackingObserverPool>() }

        factory { AmaliaInteractionTrackingEventBuilderFactory(get()) }

        factory { AmaliaLegacyGameTrackingEventFactory() }
        factory { AmaliaLegacyGameTrackingDispatcher(get()) }

        factory { AmaliaGameDestinationPlayerTrackingEventFactory() }
        factory { AmaliaGameDestinationPlayerTrackingDispatcher(get()) }
    }

val externalModule =
    module {
        factory { AmaliaExternalTrackingHttpClientProvider(get(), get()) }
        // This client resolves only when asked for with this qualifier; each resolution builds a
        // fresh provider from the factory above and returns its httpClient.
        factory<AmaliaHttpClient>(AmaliaKoinQualifierTracking.externalTrackingHttpClient) {
            get<AmaliaExternalTrackingHttpClientProvider>().httpClient
        }
    }

val trackingModules =
    listOf(
        amaliaModule,
        trackingModule,
        externalModule,
    )
