/*
 * Builds a PersistHistoryStateObserverFactory for Koin by resolving a PlayerHistoryRepository and
 * an AudioPlayableHistoryMapper from the given scope. The ParametersHolder is not read, so both
 * dependencies must already be resolvable from that scope.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.audio.mapping.AudioPlayableHistoryMapper
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.stateobserver.history.PersistHistoryStateObserverFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 over (Scope, ParametersHolder) matches Koin's definition shape, so this
 * object can be passed wherever a definition lambda is expected.
 */
internal object PersistHistoryStateObserverDefinition : Function2<Scope, ParametersHolder, PersistHistoryStateObserverFactory> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PersistHistoryStateObserverFactory(
        repository = scope.get<PlayerHistoryRepository>(),
        mapper = scope.get<AudioPlayableHistoryMapper>(),
    )
}
