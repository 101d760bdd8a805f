/*
 * Builds a LinkRouter for Koin from the scope's AmaliaGamePlayerModule and AmaliaLifecycle;
 * injection parameters are ignored.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.game.player.router.LinkRouter
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LinkRouterFactory : (Scope, ParametersHolder) -> LinkRouter {

    /**
     * AmaliaLifecycle is passed directly as a value rather than resolved, so it cannot be replaced
     * through the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LinkRouter = LinkRouter(
        gameUiModule = scope.get<AmaliaGamePlayerModule>(),
        amaliaLifecycle = AmaliaLifecycle,
    )
}
