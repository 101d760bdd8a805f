package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingParamsProvider
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingPropsFactory
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingReducer
import org.koin.dsl.module

internal fun trackingModule() = module {
    // The params provider is shared as one instance; the reducer and props factories are created
    // anew per injection.
    single<VideoPlayerTrackingParamsProvider> { videoPlayerTrackingParamsProvider() }

    factory { VideoPlayerTrackingReducer.Factory(get(), get(), get()) }
    factory { VideoPlayerTrackingPropsFactory() }
}
