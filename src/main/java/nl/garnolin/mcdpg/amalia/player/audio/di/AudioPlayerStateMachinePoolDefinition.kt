/*
 * Koin definition that builds an AudioPlayerStateMachinePool. Its only dependency, the state
 * machine factory, is resolved from the scope by type.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import org.koin.core.definition.Definition

internal val AudioPlayerStateMachinePoolDefinition: Definition<AudioPlayerStateMachinePool> = {
    AudioPlayerStateMachinePool(
        audioPlayerStateMachineFactory = get(),
    )
}
