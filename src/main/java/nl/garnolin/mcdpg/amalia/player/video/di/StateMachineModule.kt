/*
 * Registers the state reducer and the state machine factory as factory definitions, so every
 * lookup builds a new instance instead of sharing one.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.state.VideoPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.video.state.VideoPlayerStateReducer
import org.koin.core.module.Module

internal object StateMachineModule : (Module) -> Unit {
    override fun invoke(module: Module): Unit = module.run {
        factory<VideoPlayerStateReducer>(definition = VideoPlayerStateReducerDefinition)
        factory<VideoPlayerStateMachine.Factory>(definition = VideoPlayerStateMachineFactoryDefinition)
    }
}
