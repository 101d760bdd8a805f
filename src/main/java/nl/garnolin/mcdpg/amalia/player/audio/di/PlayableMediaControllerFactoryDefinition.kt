/*
 * Koin definition that creates a PlayableMediaControllerFactory from the shared player owner and
 * the playable media item mapper, both resolved from the scope by type.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.playablecontroller.PlayableMediaControllerFactory
import org.koin.core.definition.Definition

internal val PlayableMediaControllerFactoryDefinition: Definition<PlayableMediaControllerFactory> = {
    PlayableMediaControllerFactory(
        sharedPlayerOwner = get(),
        playableMediaItemMapper = get(),
    )
}
