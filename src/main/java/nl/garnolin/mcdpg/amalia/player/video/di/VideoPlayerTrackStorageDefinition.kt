/*
 * Builds the track storage from cacheDataStore and sdkSettings, both resolved from the Koin scope.
 * Because it is registered as single, both are captured once.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerTrackStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoPlayerTrackStorageDefinition : (Scope, ParametersHolder) -> VideoPlayerTrackStorage {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoPlayerTrackStorage {
        return VideoPlayerTrackStorage(
            cacheDataStore = scope.get(),
            sdkSettings = scope.get()
        )
    }
}
