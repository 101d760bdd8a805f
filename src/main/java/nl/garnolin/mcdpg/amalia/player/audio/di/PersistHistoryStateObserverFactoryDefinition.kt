/*
 * Koin definition that builds a PersistHistoryStateObserverFactory from a player state supplied by
 * the caller at resolution time.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import kotlin.jvm.functions.Function2
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.stateobserver.history.PersistHistoryStateObserverFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PersistHistoryStateObserverFactoryDefinition : Function2<Scope, ParametersHolder, PersistHistoryStateObserverFactory> {
    /**
     * The caller must pass a player state, for example through parametersOf. Otherwise resolution
     * fails.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PersistHistoryStateObserverFactory {
        // playerState is looked up by type in the holder, not in the scope.
        return PersistHistoryStateObserverFactory(
            playerState = parameterHolder.get(),
        )
    }
}
