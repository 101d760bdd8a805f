/*
 * Koin definition, written as a named object, that builds an
 * AudioGlobalPlaybackCoordinatorStateObserver.Factory around the scope's
 * AmaliaPlayerPlaybackCoordinator.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import kotlin.jvm.functions.Function2
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.globalplaybackcoordinator.AudioGlobalPlaybackCoordinatorStateObserver
import nl.garnolin.mcdpg.amalia.player.core.coordinator.AmaliaPlayerPlaybackCoordinator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * On the JVM, Scope.(ParametersHolder) -> T compiles to Function2<Scope, ParametersHolder, T>, so
 * this object can be passed wherever a definition lambda is expected.
 */
internal object GlobalPlaybackCoordinatorStateObserverFactoryDefinition :
    Function2<Scope, ParametersHolder, AudioGlobalPlaybackCoordinatorStateObserver.Factory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AudioGlobalPlaybackCoordinatorStateObserver.Factory {
        // The scope is used explicitly and parametersHolder is ignored.
        // StateObserverModuleDefinition builds the same factory inline.
        return AudioGlobalPlaybackCoordinatorStateObserver.Factory(
            playbackCoordinator = scope.get<AmaliaPlayerPlaybackCoordinator>(),
        )
    }
}
