/*
 * Koin definition that builds a DelegatedMediaLibrarySessionCallback by resolving all six
 * constructor dependencies from the given scope; the parameters holder is never read.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.DelegatedMediaLibrarySessionCallback
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin

internal object DelegatedMediaLibrarySessionCallbackDefinition :
    (Scope, ParametersHolder) -> DelegatedMediaLibrarySessionCallback {
    override fun invoke(scope: Scope, params: ParametersHolder): DelegatedMediaLibrarySessionCallback =
        DelegatedMediaLibrarySessionCallback(
            mediaLibrarySessionProgressFetcher = scope.get(),
            mediaSessionCallbackDelegateRegistry = scope.get(),
            ioDispatcher = scope.get(
                qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher
            ),
            mediaCustomActionSessionCommandMapper = scope.get(),
            mediaCustomActionHandler = scope.get(),
            mediaSessionAvailableCommandProvider = scope.get()
        )
}
