/*
 * Koin definition that builds a MediaSessionAvailableCommandProvider. Its only dependency is the
 * custom action session command mapper, resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.MediaSessionAvailableCommandProvider
import org.koin.core.definition.Definition

internal val MediaSessionAvailableCommandProviderDefinition: Definition<MediaSessionAvailableCommandProvider> = {
    MediaSessionAvailableCommandProvider(
        customActionSessionCommandMapper = get(),
    )
}
