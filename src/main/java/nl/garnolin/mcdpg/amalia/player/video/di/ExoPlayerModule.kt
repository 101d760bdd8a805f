/*
 * Registers the ExoPlayer bindings on a given Koin module as factories, each backed by its own
 * definition object, so every resolution creates a fresh instance.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.trackselection.TrackSelector
import nl.garnolin.mcdpg.amalia.player.video.core.VideoExoPlayerFactory
import org.koin.core.module.Module

internal object ExoPlayerModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.factory<TrackSelector>(definition = TrackSelectorDefinition)
        module.factory<HttpDataSource.Factory>(definition = HttpDataSourceFactoryDefinition)
        // VideoExoPlayerFactoryDefinition resolves DataSource.Factory and TrackSelector from these
        // bindings.
        module.factory<DataSource.Factory>(definition = DataSourceFactoryDefinition)
        module.factory<VideoExoPlayerFactory>(definition = VideoExoPlayerFactoryDefinition)
    }
}
