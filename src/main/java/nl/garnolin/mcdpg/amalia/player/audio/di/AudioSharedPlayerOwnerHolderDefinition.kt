/*
 * Koin definition that creates an AudioSharedPlayerOwnerHolder with no dependencies. Whether
 * instances are shared depends on how this definition is registered.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import org.koin.core.definition.Definition

internal val AudioSharedPlayerOwnerHolderDefinition: Definition<AudioSharedPlayerOwnerHolder> = {
    AudioSharedPlayerOwnerHolder()
}
