/*
 * Creates a state reducer with one dependency resolved by type from the Koin scope and ignores any
 * parameters given at lookup.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.state.VideoPlayerStateReducer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoPlayerStateReducerDefinition : (Scope, ParametersHolder) -> VideoPlayerStateReducer {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoPlayerStateReducer {
        return VideoPlayerStateReducer(scope.get())
    }
}
