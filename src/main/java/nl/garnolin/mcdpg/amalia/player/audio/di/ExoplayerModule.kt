package nl.garnolin.mcdpg.amalia.player.audio.di

import org.koin.core.module.Module

/**
 * Koin module for the ExoPlayer related factories.
 *
 */
internal val exoplayerModule: Module.() -> Unit = {
    factory(definition = loadControlFactoryDefinition)
    factory(definition = trackSelectorDefinition)
    factory(definition = httpDataSourceFactoryDefinition)
    factory(definition = dataSourceFactoryDefinition)
    factory(definition = mediaSourceFactoryDefinition)
    factory(definition = exoPlayerFactoryDefinition)
}
