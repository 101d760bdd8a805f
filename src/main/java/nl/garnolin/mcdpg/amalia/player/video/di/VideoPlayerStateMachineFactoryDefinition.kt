/*
 * Creates a state machine factory, passing it one dependency resolved by type from the Koin scope.
 * Lookup parameters are unused.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.state.VideoPlayerStateMachine
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoPlayerStateMachineFactoryDefinition : (Scope, ParametersHolder) -> VideoPlayerStateMachine.Factory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoPlayerStateMachine.Factory {
        return VideoPlayerStateMachine.Factory(scope.get())
    }
}
