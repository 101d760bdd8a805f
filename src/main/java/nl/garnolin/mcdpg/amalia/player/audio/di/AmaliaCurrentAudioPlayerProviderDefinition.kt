/*
 * Koin definition that builds an AmaliaCurrentAudioPlayerProvider, taking the shared player owner
 * holder and the audio player factory from the resolving scope by their parameter types.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import org.koin.core.definition.Definition

internal val AmaliaCurrentAudioPlayerProviderDefinition: Definition<AmaliaCurrentAudioPlayerProvider> = {
    AmaliaCurrentAudioPlayerProvider(
        audioSharedPlayerOwnerHolder = get(),
        audioPlayerFactory = get(),
    )
}
