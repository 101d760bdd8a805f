/*
 * Koin definition that always returns the AudioPlayerSessionIdProvider object.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerSessionIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No instance is constructed here, so every resolution returns that same instance.
 */
internal val SessionIdProviderDefinition: Scope.(ParametersHolder) -> AudioPlayerSessionIdProvider =
    { AudioPlayerSessionIdProvider }
