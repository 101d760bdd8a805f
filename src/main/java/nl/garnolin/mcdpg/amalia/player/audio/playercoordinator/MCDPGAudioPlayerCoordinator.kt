package nl.garnolin.mcdpg.amalia.player.audio.playercoordinator

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Resolved once, on first access, from the Koin root scope.
 */
internal val MCDPGAudioPlayerCoordinator: LocalAudioPlayerCoordinator by lazy {
    AmaliaKoinContext
        .instance
        .requireKoin("Inject koin instances")
        .scopeRegistry.rootScope.get<LocalAudioPlayerCoordinatorFactory>()
        .create()
}
