/*
 * Koin wiring that looks up the messaging module in the module registry and exposes it and its
 * message handler as singletons.
 */
package nl.garnolin.mcdpg.amalia.messaging.di

import org.koin.core.module.Module
import org.koin.dsl.module

import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry

private val amaliaModule: Module = module {
    // Throws when the registry has no entry for the messaging class, and the cast expects the
    // registered value to be that type.
    single {
        (get<AmaliaModuleRegistry>()[AmaliaMessagingModule::class]
            ?: error("No module registered for ${AmaliaMessagingModule::class}")) as AmaliaMessagingModule
    }

    // Built from the singleton above, so the registry is only queried once.
    single<MCDPGPlatformMessageHandler> { get<AmaliaMessagingModule>().messageHandler }
}

internal val messagingModules: List<Module> = listOf(amaliaModule)
