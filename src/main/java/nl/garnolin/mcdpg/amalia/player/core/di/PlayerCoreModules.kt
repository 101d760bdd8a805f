/*
 * Koin definitions for the player core: the registered AmaliaPlayerCoreModule looked up from the
 * registry, one shared playback coordinator, and a fresh validator and exception mapper per
 * request.
 */
package nl.garnolin.mcdpg.amalia.player.core.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.core.AmaliaPlayerCoreModule
import nl.garnolin.mcdpg.amalia.player.core.coordinator.AmaliaPlayerPlaybackCoordinator
import nl.garnolin.mcdpg.amalia.player.core.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.core.packagevalidator.MediaBrowserPackageValidator
import org.koin.dsl.module

private val amaliaModule = module {
    single {
        // Throws IllegalStateException on first resolution when no AmaliaPlayerCoreModule is
        // registered.
        val amaliaModuleRegistry: AmaliaModuleRegistry = get()
        (amaliaModuleRegistry[AmaliaPlayerCoreModule::class]
            ?: throw IllegalStateException("No module registered for ${AmaliaPlayerCoreModule::class}")) as AmaliaPlayerCoreModule
    }
}

private val commonModule = module {
    single { AmaliaPlayerPlaybackCoordinator() }

    factory { MediaBrowserPackageValidator(context = get()) }

    factory { AmaliaNetworkExceptionMapper() }
}

/**
 * AmaliaPlayerCoreModule.provideKoinModules returns this list as is, in this order.
 */
internal val playerCoreModules = listOf(amaliaModule, commonModule)
