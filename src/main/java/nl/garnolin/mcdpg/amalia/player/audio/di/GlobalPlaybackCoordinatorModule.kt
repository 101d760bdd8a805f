package nl.garnolin.mcdpg.amalia.player.audio.di

import org.koin.core.module.Module

/**
 * Koin module for all global playback coordinator components.
 *
 */
internal val globalPlaybackCoordinatorModule: Module.() -> Unit = {
    single(definition = audioGlobalPlaybackCoordinatorReceiverDefinition)
}
