/*
 * Koin definition that returns a fresh auth factory on each call. It takes nothing from the scope
 * or from the parameters the caller passes.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerAuthFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamesDestinationPlayerAuthFactoryDefinition : (Scope, ParametersHolder) -> GamesDestinationPlayerAuthFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GamesDestinationPlayerAuthFactory {
        return GamesDestinationPlayerAuthFactory()
    }
}
