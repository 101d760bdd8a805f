/*
 * Koin definition that builds an AudioPlayerStateTracker.Factory, with three collaborators
 * resolved by type and the dispatcher resolved by name.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.tracking.player.AudioPlayerStateTracker
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The mainDispatcher qualifier selects a named binding, while AudioPlayerTrackerDefinition asks
 * for an unqualified dispatcher instead.
 */
internal val AudioPlayerStateTrackerFactoryDefinition: Scope.(ParametersHolder) -> AudioPlayerStateTracker.Factory = {
    AudioPlayerStateTracker.Factory(
        audioPlayerTracker = get(),
        currentAudioSessionProvider = get(),
        trackingParamsProvider = get(),
        mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
    )
}
