package nl.garnolin.mcdpg.amalia.player.audio.di

import org.koin.core.module.Module

/**
 * Koin module for the audio player monitor.
 *
 */
internal val monitorModule: Module.() -> Unit = {
    factory(definition = audioPlayerMonitorDefinition)
}
