/*
 * Koin definition that builds an AudioPlayerStateTrackerPool from the scope's
 * AudioPlayerStateTracker.Factory.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.tracking.AudioPlayerStateTrackerPool
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The factory binding is resolved here, so it must be registered.
 */
internal val AudioPlayerStateTrackerPoolDefinition: Scope.(ParametersHolder) -> AudioPlayerStateTrackerPool = {
    AudioPlayerStateTrackerPool(
        audioPlayerStateTrackerFactory = get(),
    )
}
