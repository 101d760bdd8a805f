/*
 * Koin definition that builds the player's TrackSelector from the Android context.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExoPlayerTrackSelectorDefinition : (Scope, ParametersHolder) -> TrackSelector {
    /**
     * AdaptiveTrackSelection.Factory lets the selector switch between video tracks during playback
     * as measured bandwidth changes, instead of fixing one track.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrackSelector =
        DefaultTrackSelector(scope.androidContext(), AdaptiveTrackSelection.Factory())
}
