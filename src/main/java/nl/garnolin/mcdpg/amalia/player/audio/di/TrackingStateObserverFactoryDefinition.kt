/*
 * Koin definition, written as a named object, that builds an
 * AudioPlayerTrackingStateObserver.Factory around the scope's AudioPlayerStateTrackerPool.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import kotlin.jvm.functions.Function2
import nl.garnolin.mcdpg.amalia.player.audio.tracking.AudioPlayerStateTrackerPool
import nl.garnolin.mcdpg.amalia.player.audio.tracking.observer.AudioPlayerTrackingStateObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2<Scope, ParametersHolder, T> makes this object usable where a Koin
 * definition lambda is expected.
 */
internal object TrackingStateObserverFactoryDefinition :
    Function2<Scope, ParametersHolder, AudioPlayerTrackingStateObserver.Factory> {
    /**
     * parametersHolder is unused, and only the scope feeds the factory.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AudioPlayerTrackingStateObserver.Factory {
        // The pool is resolved before construction, so a missing pool binding fails before any
        // factory exists.
        val playerStateTrackerPool = scope.get<AudioPlayerStateTrackerPool>()
        return AudioPlayerTrackingStateObserver.Factory(
            playerStateTrackerPool = playerStateTrackerPool,
        )
    }
}
