package nl.garnolin.mcdpg.amalia.player.video.di

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.trackselection.TrackSelector
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.video.AmaliaPlayerVideoModule
import nl.garnolin.mcdpg.amalia.player.video.core.VideoExoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingParamsProvider
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingPropsFactory
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingReducer
import org.koin.core.module.Module
import org.koin.dsl.module

internal fun trackingModule() = module {
    // The params provider is shared as one instance; the reducer and props factories are created
    // anew per injection.
    single<VideoPlayerTrackingParamsProvider> { VideoPlayerTrackingParamsProviderDefinition(this, it) }

    factory { VideoPlayerTrackingReducer.Factory(get(), get(), get()) }
    factory { VideoPlayerTrackingPropsFactory() }
}

/**
 * Generic video player module for injecting general Amalia dependencies.
 */
val amaliaModule: Module = module {

    // Resolves the AmaliaPlayerVideoModule from the AmaliaModuleRegistry and fails if none is registered.
    single<AmaliaPlayerVideoModule> {
        // Koin creates this single lazily, so a missing registry entry fails on first injection,
        // not when the module loads.
        get<AmaliaModuleRegistry>().get(AmaliaPlayerVideoModule::class)
            ?: error("No module registered for ${AmaliaPlayerVideoModule::class}")
    }
}

/**
 * Declares the [AdSettingsProvider] of the SDK's ad players (video and game ads).
 */
private val adSettingsModule: Module = module {

    single<AdSettingsProvider> { AdSettingsProvider(get()) }
}

private val mapperModule: Module = module { MapperModule(this) }

/**
 * Declares the ExoPlayer track selection and data source dependencies.
 */
private val exoPlayerModule: Module = module {

    factory<TrackSelector>(definition = ExoPlayerTrackSelectorDefinition)

    factory<HttpDataSource.Factory>(definition = ExoPlayerHttpDataSourceFactoryDefinition)

    // This resolves the HttpDataSource.Factory above, so both definitions must be loaded together.
    factory<DataSource.Factory>(definition = ExoPlayerDataSourceFactoryDefinition)

    factory<VideoExoPlayerFactory>(definition = VideoExoPlayerFactoryDefinition)
}

private val stateMachineModule: Module = module { StateMachineModule(this) }

private val playerModule: Module = module { PlayerModule(this) }

private val permissionModule: Module = module { PermissionModule(this) }

/**
 * List of all Koin modules for the video player.
 */
internal val videoPlayerModules: List<Module> = listOf(
    amaliaModule,
    adSettingsModule,
    mapperModule,
    exoPlayerModule,
    stateMachineModule,
    playerModule,
    permissionModule,
    trackingModule()
)
