/*
 * Module setup lambda that registers three factory bindings for state-observer builders. Each
 * resolution creates a new object.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.globalplaybackcoordinator.AudioGlobalPlaybackCoordinatorStateObserver
import nl.garnolin.mcdpg.amalia.player.audio.tracking.observer.AudioPlayerTrackingStateObserver
import org.koin.core.module.Module

/**
 * Being a Module extension, it is applied inside a module block.
 */
internal val StateObserverModuleDefinition: Module.() -> Unit = {
    factory { PersistHistoryStateObserverDefinition(this, it) }
    factory {
        // The tracker pool is resolved by type, matching TrackingStateObserverFactoryDefinition.
        AudioPlayerTrackingStateObserver.Factory(
            playerStateTrackerPool = get(),
        )
    }
    factory {
        // The coordinator is resolved by type from the scope.
        AudioGlobalPlaybackCoordinatorStateObserver.Factory(
            playbackCoordinator = get(),
        )
    }
}
