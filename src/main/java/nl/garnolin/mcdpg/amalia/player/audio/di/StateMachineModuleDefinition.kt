/*
 * Registers the audio player state machine bindings into a Koin module as factories. The state
 * machine factory takes its reducer from here, while the playback exception mapper and the three
 * observer factories must be defined elsewhere.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AmaliaAudioPlayerStateReducer
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.AudioPlayerStateMachineFactory
import org.koin.core.module.Module

internal object StateMachineModuleDefinition : Function1<Module, Unit> {
    override fun invoke(
        module: Module,
    ): Unit = module.run {
        factory<AmaliaAudioPlayerStateReducer> {
            AmaliaAudioPlayerStateReducer(playbackExceptionMapper = get())
        }
        // Each get() is matched by its parameter type at resolution. If any observer factory is
        // unregistered, Koin throws when this factory is requested, not when the module loads.
        factory<AudioPlayerStateMachineFactory> {
            AudioPlayerStateMachineFactory(
                stateReducer = get(),
                persistHistoryStateObserverFactory = get(),
                trackingStateObserverFactory = get(),
                globalPlaybackCoordinatorStateObserverFactory = get(),
            )
        }
    }
}
