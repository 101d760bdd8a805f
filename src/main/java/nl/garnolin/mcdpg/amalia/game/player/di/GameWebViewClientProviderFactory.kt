/*
 * Creates a GameWebViewClientProvider for Koin from two scope dependencies, the JavaScript
 * provider and the SDK settings; no injection parameters are read.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameJavascriptProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewClientProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameWebViewClientProviderFactory : (Scope, ParametersHolder) -> GameWebViewClientProvider {

    /**
     * Both dependencies must already be bound in the scope, or resolving this provider fails.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GameWebViewClientProvider = GameWebViewClientProvider(
        gameJavascriptProvider = scope.get<GameJavascriptProvider>(),
        amaliaSdkSettings = scope.get<AmaliaSdkSettings>(),
    )
}
