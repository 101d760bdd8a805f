/*
 * Koin definition that wraps a cache, resolved from the scope by its parameter type, in an
 * AudioPlaybackSpeedRepository.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlaybackSpeedRepository
import org.koin.core.definition.Definition

internal val AudioPlaybackSpeedRepositoryDefinition: Definition<AudioPlaybackSpeedRepository> = {
    AudioPlaybackSpeedRepository(cache = get())
}
