/*
 * Koin definition that builds the error toast factory from a context and a string provider. Each
 * is resolved in the calling scope by type only, with no qualifier.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.toast.ErrorToastFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorToastFactoryDefinition : (Scope, ParametersHolder) -> ErrorToastFactory {

    @Suppress("LongMethod")
    override fun invoke(scope: Scope, parameters: ParametersHolder): ErrorToastFactory {
        // Any parameters passed to this definition are ignored.
        return ErrorToastFactory(

            // context
            context = scope.get(qualifier = null, parameters = null),

            // string provider
            stringProvider = scope.get(qualifier = null, parameters = null)
        )
    }
}
