/*
 * Koin definition that builds the AudioGlobalPlaybackCoordinatorReceiver;
 * globalPlaybackCoordinatorModule registers it as a single, so one receiver is shared.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.globalplaybackcoordinator.AudioGlobalPlaybackCoordinatorReceiver
import org.koin.core.definition.Definition

/**
 * Each get() resolves one constructor argument by its parameter type, and fails if that type has
 * no registered definition.
 */
internal val audioGlobalPlaybackCoordinatorReceiverDefinition: Definition<AudioGlobalPlaybackCoordinatorReceiver> = {
    AudioGlobalPlaybackCoordinatorReceiver(get(), get())
}
