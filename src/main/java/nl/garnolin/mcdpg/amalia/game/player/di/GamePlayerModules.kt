package nl.garnolin.mcdpg.amalia.game.player.di

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.GameContainerViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.PgsdkStartParamsProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkEventsListener
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.ReceivableGameEventMapper
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.TransmittableGameEventMapper
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.GamePlayerTracker
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameJavascriptProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewClientProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitor
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.GameWebViewDebugDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.LocalStorageVerifier
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.ScreenshotVerifier
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.WebViewVerifier
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.statewebview.SimpleStateWebViewViewModel
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Every binding here is a factory, so each lookup builds a new instance and nothing is shared
 * between players.
 */
public val playerModule: Module = module {
    factory<HttpDataSource.Factory> {
        // By default, redirects that switch between http and https are not followed; this allows
        // them.
        DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
    }

    factory<DataSource.Factory> {
        // Local schemes such as file, asset and content are served directly, while http(s) URIs go
        // through the HttpDataSource.Factory above.
        DefaultDataSource.Factory(
            androidContext(),
            get<HttpDataSource.Factory>(),
        )
    }
}

/**
 * All view models and helpers are factories, so each game view gets its own instances.
 */
public val gameViewModule: Module = module {
    factory<ReceivableGameEventMapper> {
        createReceivableGameEventMapper()
    }

    factory<TransmittableGameEventMapper> {
        createTransmittableGameEventMapper()
    }

    factory<PgsdkStartParamsProvider> {
        createPgsdkStartParamsProvider()
    }

    factory<GameJavascriptProvider> {
        createGameJavascriptProvider()
    }

    factory<JsPgsdkEventsListener> {
        createJsPgsdkEventsListener()
    }

    factory<GameWebViewClientProvider> {
        createGameWebViewClientProvider()
    }

    factory<GamePlayerTracker.Factory> {
        createGamePlayerTrackerFactory()
    }

    factory<SimpleStateWebViewViewModel> {
        createSimpleStateWebViewViewModel()
    }

    // Config and callback are passed in by the caller; the callback is handed on to the tracker factory.
    factory<GameContainerViewModel> { (config: AmaliaGameConfig, callback: Function1<*, *>) ->
        GameContainerViewModel(
            config,
            get<GamePlayerTracker.Factory> {
                // The caller's callback becomes the injection parameter of the
                // GamePlayerTracker.Factory definition, so that definition must accept it.
                parametersOf(callback)
            },
            get<AmaliaGameWebViewDebugRepository>(),
        )
    }

    factory<GameWebViewViewModel> {
        createGameWebViewViewModel()
    }

    factory<GameAdViewModel> {
        createGameAdViewModel()
    }
}

public val monitorModule: Module = module {
    factory<GameWebPageMonitor> {
        // Both verifiers are built afresh for each monitor. The two dispatchers share one type, so
        // their order cannot be checked by the compiler: ScreenshotVerifier takes main then io,
        // while GameWebPageMonitor takes io then main.
        GameWebPageMonitor(
            setOf<WebViewVerifier>(
                LocalStorageVerifier(),
                ScreenshotVerifier(
                    get<AmaliaGamePlayerModule>().debugBitmapLogger,
                    get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
                    get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
                ),
            ),
            get<AmaliaGameWebViewDebugRepository>(),
            get<GameWebViewDebugDataConverter>(),
            get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        )
    }
}
