/*
 * Koin definition that builds an AmaliaAudioPlayerContextHolder from no dependencies, ignoring
 * both the scope and any passed parameters.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AmaliaAudioPlayerContextHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AmaliaAudioPlayerContextHolderDefinition: Scope.(ParametersHolder) -> AmaliaAudioPlayerContextHolder = {
    AmaliaAudioPlayerContextHolder()
}
