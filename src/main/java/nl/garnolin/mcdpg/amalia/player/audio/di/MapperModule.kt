package nl.garnolin.mcdpg.amalia.player.audio.di

import org.koin.core.module.Module

/**
 * Koin module for the audio mappers.
 *
 */
internal val mapperModule: Module.() -> Unit = {
    factory(definition = audioPlayableHistoryMapperDefinition)
    factory(definition = audioPlaybackExceptionMapperDefinition)
    factory(definition = amaliaAudioPlayableMediaItemMapperDefinition)
}
