/*
 * Builds a GameAdViewModel for Koin. The game config comes from the caller's injection parameters,
 * while the ad use case and the player factory are resolved from the current scope.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.core.GameAdPlayerFactory
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.data.usecase.GetGameAdUseCase
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameAdViewModelFactory : (Scope, ParametersHolder) -> GameAdViewModel {

    /**
     * The config must be passed as the first injection parameter; elementAt fails if index 0 is
     * missing or is not an AmaliaGameConfig.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GameAdViewModel = GameAdViewModel(
        config = params.elementAt<AmaliaGameConfig>(0, AmaliaGameConfig::class),
        getGameAdUseCase = scope.get<GetGameAdUseCase>(),
        playerFactory = scope.get<GameAdPlayerFactory>(),
    )
}
