/*
 * A Koin definition that creates a new ImageConverter on every call and needs nothing from the
 * scope or parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageConverter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImageConverterFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ImageConverter()
}
