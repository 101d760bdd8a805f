/*
 * Koin definition that assembles a ConnectedAudioPlayerFactory from the controller factory, a
 * coroutine dispatcher and the state machine pool.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.ConnectedAudioPlayerFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.definition.Definition

internal val ConnectedAudioPlayerFactoryDefinition: Definition<ConnectedAudioPlayerFactory> = {
    ConnectedAudioPlayerFactory(
        playableMediaControllerFactory = get(),
        mainCoroutineDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        audioPlayerStateMachinePool = get(),
    )
}
