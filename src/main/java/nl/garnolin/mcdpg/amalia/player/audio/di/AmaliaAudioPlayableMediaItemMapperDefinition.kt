/*
 * Koin definition that creates an AmaliaAudioPlayableMediaItemMapper with no dependencies;
 * mapperModule registers it as a factory, so every injection gets a new mapper.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.mapping.AmaliaAudioPlayableMediaItemMapper
import org.koin.core.definition.Definition

internal val amaliaAudioPlayableMediaItemMapperDefinition: Definition<AmaliaAudioPlayableMediaItemMapper> = {
    AmaliaAudioPlayableMediaItemMapper()
}
