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
import nl.garnolin.mcdpg.amalia.util.platform.di.AmaliaKoinQualifierUtilPlatform
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

@Suppress("ktlint:standard:property-naming")
private val amaliaModule =
    module {
        single<AmaliaPlayerAudioModule> {
            // Resolved once because of single; if no AmaliaPlayerAudioModule is registered, the
            // first injection throws instead of handing out null.
            get<AmaliaModuleRegistry>().get<AmaliaPlayerAudioModule>(AmaliaPlayerAudioModule::class)
                ?: error("No module registered for ${AmaliaPlayerAudioModule::class}")
        }
    }

private val stateObserverModule = stateObserverModuleDeclaration

private val globalPlaybackCoordinatorModule = globalPlaybackCoordinatorModuleDeclaration

private val mapperModule = mapperModuleDeclaration

private val stateMachineModule = stateMachineModuleDeclaration

private val sessionCallbackModule = sessionCallbackModuleDeclaration

private val notificationModule = notificationModuleDeclaration

private val sessionCustomActionModule = sessionCustomActionModuleDeclaration

private val exoplayerModule =
    module {
        // factory, not single: each ExoPlayerFactory gets its own LoadControlFactory,
        // TrackSelector and source chain.
        factory {
            LoadControlFactory(
                amaliaPlayerCoreModule = get(),
            )
        }
        factory<TrackSelector> {
            val androidContext = androidContext()
            DefaultTrackSelector(androidContext, AdaptiveTrackSelection.Factory())
        }
        factory<HttpDataSource.Factory> {
            // Lets redirects switch between http and https (e.g. http to https), which
            // DefaultHttpDataSource refuses by default.
            DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        }
        factory<DataSource.Factory> {
            val androidContext = androidContext()
            val httpDataSourceFactory: HttpDataSource.Factory = get()
            // Local, asset and content URIs are read directly; only network URIs go through the
            // HTTP factory above, so its redirect setting applies to them.
            DefaultDataSource.Factory(androidContext, httpDataSourceFactory)
        }
        factory<MediaSource.Factory> {
            DefaultMediaSourceFactory(get<DataSource.Factory>())
        }
        factory {
            ExoPlayerFactory(
                mediaSourceFactory = get(),
                loadControlFactory = get(),
                looper = get(AmaliaKoinQualifierUtilPlatform.mainLooper),
                trackSelector = get(),
            )
        }
    }

private val playerModule = playerModuleDeclaration

private val trackingModule = trackingModuleDeclaration

private val monitorModule = monitorModuleDeclaration

val playerModernAudioModules =
    listOf(
        amaliaModule,
        stateObserverModule,
        mapperModule,
        notificationModule,
        sessionCustomActionModule,
        sessionCallbackModule,
        exoplayerModule,
        playerModule,
        stateMachineModule,
        trackingModule,
        monitorModule,
        globalPlaybackCoordinatorModule,
    )
