/*
 * Koin definitions that wire up the game player: ad media playback, game web view components, page
 * monitoring, JSON serialization, the registered player module, ad data access, converters and
 * debug storage. Ad playback is built as a chain: the HTTP data source factory feeds the general
 * data source factory, which goes into the ExoPlayer factory, and that factory plus the ads loader
 * factory build the ad player factory. Most definitions are factories and give a new instance on
 * each lookup. The polymorphic Json, the AmaliaGamePlayerModule and the debug repository are
 * singles, so they are shared. Several modules resolve types defined in other modules of
 * gameUiModules, so these modules are meant to be loaded together.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import android.os.Looper
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdExoPlayerFactory
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdPlayerFactory
import nl.garnolin.mcdpg.amalia.game.player.core.GameAdsLoaderFactory
import nl.garnolin.mcdpg.amalia.game.player.data.api.GameAdApi
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.data.usecase.GetGameAdUseCase
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.GameContainerViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.PgsdkStartParamsProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkEventsListener
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkJsonSerialFormatFactory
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
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.player.video.ad.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import nl.garnolin.mcdpg.amalia.util.platform.di.AmaliaKoinQualifierUtilPlatform
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

public val playerModule: Module = module {
    factory<HttpDataSource.Factory> {
        // By default, redirects that switch between http and https are not followed; this allows
        // them. Every HTTP request made through this factory sends "Amalia" as its User-Agent.
        DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
            .setUserAgent("Amalia")
    }

    // DefaultDataSource handles local and content URIs itself and passes http(s) URIs to the HTTP
    // factory above, so the redirect and User-Agent settings apply to network media.
    factory<DataSource.Factory> {
        DefaultDataSource.Factory(
            androidContext(),
            get<HttpDataSource.Factory>(),
        )
    }

    factory<GameAdExoPlayerFactory> {
        val dataSourceFactory = get<DataSource.Factory>()
        // The qualifier picks the main-thread Looper from among any Looper definitions, and that
        // Looper is handed to the ExoPlayer factory.
        val mainLooper = get<Looper>(AmaliaKoinQualifierUtilPlatform.mainLooper)

        GameAdExoPlayerFactory(
            dataSourceFactory = dataSourceFactory,
            mainLooper = mainLooper,
        )
    }

    factory<GameAdsLoaderFactory> {
        val context = androidContext()
        val adSettingsProvider = get<AdSettingsProvider>()
        val amaliaSdkSettings = get<AmaliaSdkSettings>()

        // getInstance() is asserted non-null, so if it returns null, resolving this definition
        // throws instead of building a loader factory.
        GameAdsLoaderFactory(
            context = context,
            imaSdkFactory = ImaSdkFactory.getInstance()!!,
            amaliaSdkSettings = amaliaSdkSettings,
            adSettingsProvider = adSettingsProvider,
        )
    }

    // Resolving this factory creates a fresh ads loader factory and a fresh ExoPlayer factory (and
    // with it a new data source chain), because all of them are factory definitions.
    factory<GameAdPlayerFactory> {
        val context = androidContext()
        val adsLoaderFactory = get<GameAdsLoaderFactory>()
        val exoPlayerFactory = get<GameAdExoPlayerFactory>()

        GameAdPlayerFactory(
            context = context,
            adsLoaderFactory = adsLoaderFactory,
            exoPlayerFactory = exoPlayerFactory,
        )
    }
}

public val gameViewModule: Module = module {
    // Each definition in this module passes the current scope and the caller's parameters (it) to
    // a helper function that builds the instance, so any parametersOf values given to get reach
    // that helper unchanged.
    factory<ReceivableGameEventMapper> {
        ReceivableGameEventMapperFactory(this, it)
    }

    factory<TransmittableGameEventMapper> {
        TransmittableGameEventMapperFactory(this, it)
    }

    factory<PgsdkStartParamsProvider> {
        PgsdkStartParamsProviderFactory(this, it)
    }

    factory<GameJavascriptProvider> {
        GameJavascriptProviderFactory(this, it)
    }

    factory<JsPgsdkEventsListener> {
        JsPgsdkEventsListenerFactory(this, it)
    }

    factory<GameWebViewClientProvider> {
        GameWebViewClientProviderFactory(this, it)
    }

    factory<GamePlayerTracker.Factory> {
        GamePlayerTrackerFactory(this, it)
    }

    factory<SimpleStateWebViewViewModel> {
        SimpleStateWebViewViewModelFactory(this, it)
    }

    // Config and callback are passed in by the caller; the callback is handed on to the tracker factory.
    factory<GameContainerViewModel> { (config: AmaliaGameConfig, callback: Function1<*, *>) ->
        GameContainerViewModel(
            config,
            get<GamePlayerTracker.Factory> {
                // The callback is the only parameter the tracker factory definition receives, so
                // the tracker it creates reports back through that same callback.
                parametersOf(callback)
            },
            get<AmaliaGameWebViewDebugRepository>(),
        )
    }

    factory<GameWebViewViewModel> {
        GameWebViewViewModelFactory(this, it)
    }

    factory<GameAdViewModel> {
        GameAdViewModelFactory(this, it)
    }
}

public val monitorModule: Module = module {
    // The monitor runs two verifiers, local storage and screenshot, held in a set. It shares the
    // debug repository single with GameContainerViewModel.
    factory<GameWebPageMonitor> {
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

val serializationModule = module {
    factory<JsPgsdkJsonSerialFormatFactory> {
        JsPgsdkJsonSerialFormatFactory()
    }

    // The qualifier keeps this Json apart from other Json definitions. Because it is a single, the
    // format factory is resolved only once, and the polymorphic Json it returns is shared by every
    // lookup.
    single<Json>(AmaliaKoinQualifierGamePlayer.jsGamePolymorphicJson) {
        get<JsPgsdkJsonSerialFormatFactory>().polymorphicJson
    }
}

val amaliaModule = module {
    // Provide the AmaliaGamePlayerModule instance to Koin so it can be referenced in other modules
    single<AmaliaGamePlayerModule> {
        // The instance is looked up in the registry by class. If nothing is registered, resolution
        // fails with an error naming the class. If the registered object is a different
        // AmaliaModule, the cast on the next line throws.
        val module: AmaliaModule = get<AmaliaModuleRegistry>().get(AmaliaGamePlayerModule::class)
            ?: error("No module registered for ${AmaliaGamePlayerModule::class}")
        module as AmaliaGamePlayerModule
    }
}

val dataModule = module {
    factory {
        val settings = get<AmaliaSdkSettings>()
        // The qualifier picks the HTTP client set up for ad requests rather than the general
        // client.
        GameAdApi(get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.adHttpClient), settings)
    }
    // Both constructor arguments are resolved by their inferred types, so one of them comes from
    // the GameAdApi factory above.
    factory { GetGameAdUseCase(get(), get()) }
}

/**
 * The module receiver is passed to GameRouterModuleDefinition, which adds its definitions to this
 * module.
 */
val gameRouterModule = module { GameRouterModuleDefinition(this) }
val converterModule = module {
    // factoryOf resolves each constructor parameter by type through get.
    factoryOf(::AmaliaInGameStatusDataConverter)
}
val debugModule = module {
    // A single, so the game container view model and the web page monitor read and write the same
    // repository instance.
    singleOf(::AmaliaGameWebViewDebugRepository)
    factoryOf(::GameWebViewDebugDataConverter)
}

val gameUiModules = listOf(
    amaliaModule,
    dataModule,
    playerModule,
    serializationModule,
    gameViewModule,
    gameRouterModule,
    converterModule,
    monitorModule,
    debugModule,
)
