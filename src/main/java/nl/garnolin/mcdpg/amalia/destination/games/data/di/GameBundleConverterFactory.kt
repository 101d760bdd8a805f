/*
 * Builds a GameBundleConverter for Koin, taking its GameListItemConverter from the calling scope,
 * so that converter's own definition decides whether it is shared.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListItemConverter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GameBundleConverterFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GameBundleConverter {
        // Koin's get throws if no GameListItemConverter definition can be resolved.
        val gameListItemConverter = scope.get<GameListItemConverter>()
        return GameBundleConverter(gameListItemConverter)
    }
}
