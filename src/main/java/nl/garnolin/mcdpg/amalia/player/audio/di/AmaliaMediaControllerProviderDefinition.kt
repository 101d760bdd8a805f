/*
 * Koin definition that creates an AmaliaMediaControllerProvider, taking the context and the audio
 * player monitor from the resolving scope by type.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AmaliaMediaControllerProvider
import org.koin.core.definition.Definition

internal val AmaliaMediaControllerProviderDefinition: Definition<AmaliaMediaControllerProvider> = {
    AmaliaMediaControllerProvider(
        context = get(),
        audioPlayerMonitor = get(),
    )
}
