package nl.garnolin.mcdpg.amalia.player.video.di

import android.os.Looper
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.trackselection.TrackSelector
import nl.garnolin.mcdpg.amalia.player.video.core.VideoExoPlayerFactory
import nl.garnolin.mcdpg.amalia.util.platform.di.AmaliaKoinQualifierUtilPlatform
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@OptIn(UnstableApi::class)
internal object VideoExoPlayerFactoryDefinition : Function2<Scope, ParametersHolder, VideoExoPlayerFactory> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoExoPlayerFactory {
        // Both come from factory bindings in ExoPlayerModule, so every call here gets new
        // instances; a track selector serves one player, so each player gets its own.
        val dataSourceFactory = scope.get<DataSource.Factory>()
        val trackSelector = { scope.get<TrackSelector>() }
        // This lookup is by qualifier, so it matches only a Looper registered under mainLooper.
        val mainLooper = scope.get<Looper>(AmaliaKoinQualifierUtilPlatform.mainLooper)
        return VideoExoPlayerFactory(
            dataSourceFactory,
            trackSelector,
            mainLooper
        )
    }
}
