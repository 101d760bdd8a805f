/*
 * Koin definition function that builds the player factory. It ignores both the scope and the
 * passed parameters, so every call returns a new instance with no dependencies.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AmaliaGamesDestinationPlayerFactoryDefinition : (Scope, ParametersHolder) -> AmaliaGamesDestinationPlayerFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AmaliaGamesDestinationPlayerFactory {
        return AmaliaGamesDestinationPlayerFactory()
    }
}
