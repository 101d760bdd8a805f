/*
 * Koin definition that creates a video player progress ticker with no dependencies, ignoring the
 * scope and parameters it receives.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerProgressTicker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoPlayerProgressTickerDefinition : Function2<Scope, ParametersHolder, VideoPlayerProgressTicker> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoPlayerProgressTicker {
        return VideoPlayerProgressTicker()
    }
}
