/*
 * Koin definition that builds an AudioPlayerTracker around a dispatcher taken from the scope.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The unqualified get() resolves the default dispatcher binding.
 */
internal val AudioPlayerTrackerDefinition: Scope.(ParametersHolder) -> AudioPlayerTracker = {
    AudioPlayerTracker(
        dispatcher = get(),
    )
}
