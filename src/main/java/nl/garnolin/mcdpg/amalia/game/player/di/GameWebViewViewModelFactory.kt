/*
 * Builds a GameWebViewViewModel for Koin. It combines the AmaliaGameConfig passed at injection
 * time with a page monitor and the main coroutine dispatcher from the scope.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitor
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameWebViewViewModelFactory : (Scope, ParametersHolder) -> GameWebViewViewModel {

    /**
     * The config must sit at parameter index 0 with exactly that type. The dispatcher is chosen by
     * the mainDispatcher qualifier because more than one CoroutineDispatcher is bound, and the IO
     * one is used elsewhere.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GameWebViewViewModel = GameWebViewViewModel(
        config = params.elementAt<AmaliaGameConfig>(0, AmaliaGameConfig::class),
        gameWebPageMonitor = scope.get<GameWebPageMonitor>(),
        mainDispatcher = scope.get<CoroutineDispatcher>(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher),
    )
}
