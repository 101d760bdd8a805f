/*
 * Registers the video player core types in a Koin module. Each factory definition yields a new
 * instance on every lookup. The track storage and the coordinator are single, so each container
 * shares one instance of each. As a result, the coordinator keeps the video player factory it
 * received on first lookup.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.coordinator.AmaliaVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerAdsLoaderFactory
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerProgressTicker
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerTrackManager
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerTrackStorage
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

internal object PlayerModule : (Module) -> Unit {
    override fun invoke(module: Module): Unit = module.run {
        factory<VideoPlayerAdsLoaderFactory>(definition = VideoPlayerAdsLoaderFactoryDefinition)
        factory<VideoPlayerTrackManager.Factory>(definition = VideoPlayerTrackManagerFactoryDefinition)
        // factoryOf builds the ticker by calling its constructor with every argument resolved by
        // type.
        factoryOf(::VideoPlayerProgressTicker)
        factory<VideoPlayerFactory>(definition = VideoPlayerFactoryDefinition)
        single<VideoPlayerTrackStorage>(definition = VideoPlayerTrackStorageDefinition)
        single<AmaliaVideoPlayerCoordinator>(definition = AmaliaVideoPlayerCoordinatorDefinition)
    }
}
