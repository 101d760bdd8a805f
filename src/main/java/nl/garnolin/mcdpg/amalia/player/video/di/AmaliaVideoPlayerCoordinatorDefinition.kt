/*
 * Gives Koin the video player coordinator, built from a video player factory resolved in the same
 * scope. Any parameters passed at lookup are ignored.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.coordinator.AmaliaVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.video.coordinator.DefaultVideoPlayerCoordinator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AmaliaVideoPlayerCoordinatorDefinition : (Scope, ParametersHolder) -> AmaliaVideoPlayerCoordinator {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AmaliaVideoPlayerCoordinator {
        // PlayerModule registers this definition as single, so the factory resolved here is
        // captured once and kept for the coordinator's lifetime.
        return DefaultVideoPlayerCoordinator(
            videoPlayerFactory = scope.get()
        )
    }
}
