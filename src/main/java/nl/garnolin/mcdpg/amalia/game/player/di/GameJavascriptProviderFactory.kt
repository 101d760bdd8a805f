/*
 * Creates a GameJavascriptProvider for Koin by resolving its TransmittableGameEventMapper from the
 * scope; any injection parameters are ignored.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.gameview.event.TransmittableGameEventMapper
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameJavascriptProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameJavascriptProviderFactory : (Scope, ParametersHolder) -> GameJavascriptProvider {

    /**
     * The mapper is looked up on each call, so the provider receives whatever the scope binds for
     * TransmittableGameEventMapper.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GameJavascriptProvider = GameJavascriptProvider(
        transmittableGameEventMapper = scope.get<TransmittableGameEventMapper>(),
    )
}
