/*
 * Koin definition that builds an AmaliaAudioPlayerControlTracker, resolving all four of its
 * collaborators from the enclosing scope by type.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.tracking.control.AmaliaAudioPlayerControlTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each get() takes its type from the matching constructor parameter, so those bindings must exist.
 */
internal val AmaliaAudioPlayerControlTrackerDefinition: Scope.(ParametersHolder) -> AmaliaAudioPlayerControlTracker = {
    AmaliaAudioPlayerControlTracker(
        audioPlayerTracker = get(),
        trackingParamsProvider = get(),
        audioPlayerStateMachinePool = get(),
        currentAudioSessionProvider = get(),
    )
}
