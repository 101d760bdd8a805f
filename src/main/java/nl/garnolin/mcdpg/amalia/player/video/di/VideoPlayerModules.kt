package nl.garnolin.mcdpg.amalia.player.video.di

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.trackselection.TrackSelector
import kotlinx.datetime.Clock
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.player.video.AmaliaPlayerVideoModule
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsApi
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsCache
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsSerializer
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingParamsProvider
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingPropsFactory
import nl.garnolin.mcdpg.amalia.player.video.tracking.VideoPlayerTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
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
 * Declares the dependencies for the [AdSettings].
 */
private val adSettingsModule: Module = module {

    factory<AdSettingsApi> {
        AdSettingsApi(
            settings = get(),
            httpClient = get(qualifier = AmaliaKoinQualifierNetwork.adHttpClient)
        )
    }

    factory<AdSettingsSerializer> {
        AdSettingsSerializer()
    }

    // The cache reads time from the real system clock, so expiry follows wall-clock time.
    factory<AdSettingsCache> {
        AdSettingsCache(
            clock = Clock.System,
            amaliaCacheDataStore = get(),
            adSettingsSerializer = get()
        )
    }

    // One provider is shared app-wide, holding the API and cache instances resolved on first use;
    // later factory instances never reach it.
    single<AdSettingsProvider> {
        AdSettingsProvider(
            adSettingsApi = get(),
            adSettingsCache = get(),
            ioDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }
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
