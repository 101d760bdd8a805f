/*
 * Koin definition that builds a CurrentAudioSessionProvider from a session id provider, a
 * shared-player owner holder and the named main dispatcher.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.CurrentAudioSessionProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The dispatcher needs the qualifier, and the other two arguments are found by type.
 */
internal val CurrentAudioSessionProviderDefinition: Scope.(ParametersHolder) -> CurrentAudioSessionProvider = {
    CurrentAudioSessionProvider(
        sessionIdProvider = get(),
        audioSharedPlayerOwnerHolder = get(),
        mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
    )
}
