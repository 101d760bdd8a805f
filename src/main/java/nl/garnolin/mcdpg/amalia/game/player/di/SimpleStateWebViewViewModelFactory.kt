/*
 * Supplies Koin with a SimpleStateWebViewViewModel that has no dependencies; the scope and the
 * parameters go unused, and each call constructs a new instance.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.statewebview.SimpleStateWebViewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SimpleStateWebViewViewModelFactory : (Scope, ParametersHolder) -> SimpleStateWebViewViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): SimpleStateWebViewViewModel = SimpleStateWebViewViewModel()
}
