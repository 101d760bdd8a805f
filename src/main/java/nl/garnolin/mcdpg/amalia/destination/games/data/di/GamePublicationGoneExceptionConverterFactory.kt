/*
 * A Koin definition that creates a new GamePublicationGoneExceptionConverter on every call and
 * reads nothing from the scope or parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationGoneExceptionConverter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GamePublicationGoneExceptionConverterFactory : (Scope, ParametersHolder) -> Any {
    /**
     * The inferred return type is narrower than Any, which overriding allows.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = GamePublicationGoneExceptionConverter()
}
