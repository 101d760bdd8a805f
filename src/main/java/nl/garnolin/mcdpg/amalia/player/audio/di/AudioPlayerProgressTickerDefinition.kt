/*
 * Koin definition that constructs an AudioPlayerProgressTicker with no dependencies, so resolving
 * it needs no other registrations.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AudioPlayerProgressTicker
import org.koin.core.definition.Definition

internal val AudioPlayerProgressTickerDefinition: Definition<AudioPlayerProgressTicker> = {
    AudioPlayerProgressTicker()
}
