/*
 * Declares the Koin wiring for the BFF network client as three modules, exported together in
 * bffNetworkClient. The client module instance is looked up in the AmaliaModuleRegistry, the Json
 * provider is one shared instance, and the converters and HTTP client factory are built anew for
 * each injection.
 */
package nl.garnolin.mcdpg.amalia.bff.network.client.di

import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientModule
import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorConverter
import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorTypedConverter
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.bff.network.client.serializer.AmaliaBffNetworkClientJsonProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

private val amaliaModule =
    module {
        // Resolution throws if no module is registered for this class, and the cast assumes the
        // registry returns the matching type.
        single<AmaliaBffNetworkClientModule> {
            (
                get<AmaliaModuleRegistry>().get(AmaliaBffNetworkClientModule::class)
                    ?: error("No module registered for ${AmaliaBffNetworkClientModule::class}")
            ) as AmaliaBffNetworkClientModule
        }
    }

private val serializerModule =
    module {
        // Kept as a single instance, so every constructor-injected converter uses the same Json
        // configuration.
        singleOf(::AmaliaBffNetworkClientJsonProvider)
    }

private val clientModule =
    module {
        factoryOf(::AmaliaBffResponseHttpErrorConverter)
        factoryOf(::AmaliaBffResponseHttpErrorTypedConverter)
        factoryOf(::AmaliaBffHttpClientFactory)
    }

internal val bffNetworkClient =
    listOf(
        amaliaModule,
        serializerModule,
        clientModule,
    )
