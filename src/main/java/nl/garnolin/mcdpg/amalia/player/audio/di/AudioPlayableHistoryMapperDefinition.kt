/*
 * Koin definition that builds an AudioPlayableHistoryMapper, with Koin resolving its one
 * constructor dependency by type.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.mapping.AudioPlayableHistoryMapper
import org.koin.core.definition.Definition

/**
 * mapperModule registers this as a factory, so every injection builds a new mapper.
 */
internal val audioPlayableHistoryMapperDefinition: Definition<AudioPlayableHistoryMapper> = {
    AudioPlayableHistoryMapper(get())
}
