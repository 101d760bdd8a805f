/*
 * Koin definition that creates a new SessionActivityHolder, with no constructor dependencies, each
 * time it is invoked.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.SessionActivityHolder
import org.koin.core.definition.Definition

internal val sessionActivityHolderDefinition: Definition<SessionActivityHolder> = {
    SessionActivityHolder()
}
