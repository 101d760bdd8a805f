/*
 * Shared coordinator, created on first access from the factory in the root scope of
 * AmaliaKoinContext's Koin instance; every later read reuses that same instance.
 */
package nl.garnolin.mcdpg.amalia.player.audio.playercoordinator

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
internal val MCDPGAudioPlayerCoordinator: LocalAudioPlayerCoordinator by lazy {
    AmaliaKoinContext
        .instance
        .requireKoin("Inject koin instances")
        .scopeRegistry.rootScope.get<LocalAudioPlayerCoordinatorFactory>()
        .create()
}
