/*
 * Creates a tracking params provider that takes no dependencies, so each call returns a new
 * instance regardless of the scope or parameters given.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingParamsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoPlayerTrackingParamsProviderDefinition : (Scope, ParametersHolder) -> VideoPlayerTrackingParamsProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoPlayerTrackingParamsProvider {
        return VideoPlayerTrackingParamsProvider()
    }
}
