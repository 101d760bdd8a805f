/*
 * Koin definition that builds an AudioPlayerTrackingParamsProvider on top of the context holder
 * resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTrackingParamsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The holder comes from the same scope as other consumers.
 */
internal val AudioPlayerTrackingParamsProviderDefinition: Scope.(ParametersHolder) -> AudioPlayerTrackingParamsProvider = {
    AudioPlayerTrackingParamsProvider(
        audioContextHolder = get(),
    )
}
