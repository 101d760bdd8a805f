/*
 * Wires the modern audio player into Koin by declaring the tracking, registry lookup and ExoPlayer
 * modules, then gathering them with the package's other module bodies into one list for loading.
 * In the ExoPlayer module, the HTTP data source factory feeds the general data source factory,
 * which feeds the media source factory. That media source factory then goes into ExoPlayerFactory
 * together with the load control factory, track selector and main looper.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.audio.AmaliaPlayerAudioModule
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.exoplayer.ExoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.exoplayer.LoadControlFactory
import nl.garnolin.mcdpg.amalia.player.audio.tracking.AudioPlayerStateTrackerPool
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AmaliaAudioPlayerContextHolder
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerSessionIdProvider
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTracker
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTrackingParamsProvider
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.CurrentAudioSessionProvider
import nl.garnolin.mcdpg.amalia.player.audio.tracking.control.AmaliaAudioPlayerControlTracker
import nl.garnolin.mcdpg.amalia.player.audio.tracking.player.AudioPlayerStateTracker
import nl.garnolin.mcdpg.amalia.util.platform.di.AmaliaKoinQualifierUtilPlatform
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * PublishedApi lets public inline functions refer to this internal value; each definition hands
 * construction to a Definition callable, passing its Koin scope and the lookup's parameters.
 */
@PublishedApi
internal val trackingModule = module {
    // Factory definitions build a new instance on every lookup, while the single definitions here
    // are built once per Koin container and then shared.
    factory<AudioPlayerSessionIdProvider> { SessionIdProviderDefinition(this, it) }
    single<CurrentAudioSessionProvider> { CurrentAudioSessionProviderDefinition(this, it) }
    single<AmaliaAudioPlayerContextHolder> { AmaliaAudioPlayerContextHolderDefinition(this, it) }
    single<AudioPlayerTracker> { AudioPlayerTrackerDefinition(this, it) }
    single<AudioPlayerStateTrackerPool> { AudioPlayerStateTrackerPoolDefinition(this, it) }
    factory<AudioPlayerStateTracker.Factory> { AudioPlayerStateTrackerFactoryDefinition(this, it) }
    factory<AudioPlayerTrackingParamsProvider> { AudioPlayerTrackingParamsProviderDefinition(this, it) }
    factory<AmaliaAudioPlayerControlTracker> { AmaliaAudioPlayerControlTrackerDefinition(this, it) }
}

@Suppress("ktlint:standard:property-naming")
private val amaliaModule =
    module {
        // Resolved on first request; if the registry holds no AmaliaPlayerAudioModule, error()
        // throws an IllegalStateException instead of yielding null.
        single<AmaliaPlayerAudioModule> {
            get<AmaliaModuleRegistry>().get<AmaliaPlayerAudioModule>(AmaliaPlayerAudioModule::class)
                ?: error("No module registered for ${AmaliaPlayerAudioModule::class}")
        }
    }

private val exoplayerModule =
    module {
        factory {
            LoadControlFactory(
                amaliaPlayerCoreModule = get(),
            )
        }
        // Each lookup gets a fresh selector, and AdaptiveTrackSelection lets it switch between
        // stream variants during playback.
        factory<TrackSelector> {
            val androidContext = androidContext()
            DefaultTrackSelector(androidContext, AdaptiveTrackSelection.Factory())
        }
        factory<HttpDataSource.Factory> {
            // Allowing cross-protocol redirects means a URL that redirects between http and https
            // is followed rather than failing.
            DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        }
        factory<DataSource.Factory> {
            val androidContext = androidContext()
            // DefaultDataSource serves network URIs through this HTTP factory and handles other
            // URI schemes itself.
            val httpDataSourceFactory: HttpDataSource.Factory = get()
            DefaultDataSource.Factory(androidContext, httpDataSourceFactory)
        }
        factory<MediaSource.Factory> {
            DefaultMediaSourceFactory(get<DataSource.Factory>())
        }
        factory {
            // The looper is resolved by the main-looper qualifier; the other arguments come from
            // the unqualified definitions above.
            ExoPlayerFactory(
                mediaSourceFactory = get(),
                loadControlFactory = get(),
                looper = get(AmaliaKoinQualifierUtilPlatform.mainLooper),
                trackSelector = get(),
            )
        }
    }

// The module bodies: the Definition objects and the Module.() -> Unit values of this package.
val playerModernAudioModules =
    listOf(
        amaliaModule,
        module(moduleDeclaration = StateObserverModuleDefinition),
        module(moduleDeclaration = mapperModule),
        module(moduleDeclaration = NotificationModuleDefinition),
        module { SessionCustomActionModuleDefinition(this) },
        module { SessionCallbackModuleDefinition(this) },
        exoplayerModule,
        module { PlayerModule(this) },
        module { StateMachineModuleDefinition(this) },
        trackingModule,
        module(moduleDeclaration = monitorModule),
        module(moduleDeclaration = globalPlaybackCoordinatorModule),
    )
