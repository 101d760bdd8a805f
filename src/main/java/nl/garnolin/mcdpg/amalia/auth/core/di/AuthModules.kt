/*
 * Declares the auth core's Koin modules and gathers them into one list for loading. The core
 * module is pulled from the module registry, and the auth provider is read from it, so the
 * registry must hold that module before either is resolved. The history repository is one shared
 * instance, while the action handler and the toast factory are built anew on each lookup.
 */
package nl.garnolin.mcdpg.amalia.auth.core.di

import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.PlayAudioActionHandler
import nl.garnolin.mcdpg.amalia.auth.core.data.AuthGateLastHistoryRepository
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.view.AuthGateErrorToastFactory
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.MCDPGAudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.dsl.module

private val amaliaModule = module {
    // Throws on first resolution if the registry has no entry for the core module class.
    single {
        get<AmaliaModuleRegistry>()
            .get(AmaliaAuthCoreModule::class)
            ?: error("No module registered for ${AmaliaAuthCoreModule::class}")
    }

    single<MCDPGAuthProvider> { get<AmaliaAuthCoreModule>().authProvider }
}

private val dataModule = module {
    single { AuthGateLastHistoryRepository() }
}

private val queuedActionModule = module {
    // The player coordinator is passed in directly rather than resolved from Koin.
    factory {
        PlayAudioActionHandler(
            podcastIntentResolver = get(),
            articleAudioIntentResolver = get(),
            articleAudioRepository = get(),
            articleAudioMapper = get(),
            ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
            playerCoordinator = MCDPGAudioPlayerCoordinator,
        )
    }
}

private val uiModule = module {
    factory {
        AuthGateErrorToastFactory(
            context = get(),
            stringProvider = get(),
        )
    }
}

val authModules = listOf(
    amaliaModule,
    dataModule,
    queuedActionModule,
    uiModule,
)
