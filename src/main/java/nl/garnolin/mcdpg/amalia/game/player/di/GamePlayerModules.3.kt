package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.game.player.data.api.GameAdApi
import nl.garnolin.mcdpg.amalia.game.player.data.usecase.GetGameAdUseCase
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.GameWebViewDebugDataConverter
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val amaliaModule = module {
    // Provide the AmaliaGamePlayerModule instance to Koin so it can be referenced in other modules
    single<AmaliaGamePlayerModule> {
        // Resolved lazily on first injection, so a missing registration fails then with an
        // IllegalStateException rather than at Koin startup.
        val module: AmaliaModule = get<AmaliaModuleRegistry>().get(AmaliaGamePlayerModule::class)
            ?: error("No module registered for ${AmaliaGamePlayerModule::class}")
        // Throws ClassCastException if the registry holds another AmaliaModule type under this
        // class key.
        module as AmaliaGamePlayerModule
    }
}

val dataModule = module {
    factory {
        val settings = get<AmaliaSdkSettings>()
        // Uses the ad-specific HTTP client qualifier rather than the unqualified client.
        GameAdApi(get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.adHttpClient), settings)
    }
    factory { GetGameAdUseCase(get(), get()) }
}

val playerModule = module { playerModuleDefinitions() }
val serializationModule = module { serializationModuleDefinitions() }
val gameRouterModule = module { gameRouterModuleDefinitions() }
val gameViewModule = module { gameViewModuleDefinitions() }
val converterModule = module {
    factoryOf(::AmaliaInGameStatusDataConverter)
}
val monitorModule = module { monitorModuleDefinitions() }
val debugModule = module {
    // One repository is shared app-wide so debug data survives across game views; the converter
    // gets a new instance per injection.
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
