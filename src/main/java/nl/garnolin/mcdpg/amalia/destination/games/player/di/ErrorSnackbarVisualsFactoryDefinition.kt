/*
 * Koin definition that assembles the error snackbar visuals factory from two dependencies. Each is
 * looked up in the calling scope by type alone, with no qualifier and no parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.snackbar.ErrorSnackbarVisualsFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorSnackbarVisualsFactoryDefinition : (Scope, ParametersHolder) -> ErrorSnackbarVisualsFactory {

    @Suppress("LongMethod")
    override fun invoke(scope: Scope, parameters: ParametersHolder): ErrorSnackbarVisualsFactory {
        // If either type has no binding in the scope, this call throws instead of returning.
        return ErrorSnackbarVisualsFactory(

            // snackbar factory
            visualsFactory = scope.get(qualifier = null, parameters = null),

            // string provider
            stringProvider = scope.get(qualifier = null, parameters = null)
        )
    }
}
