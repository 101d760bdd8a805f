/*
 * Koin definition that creates a new, empty MediaSessionCallbackDelegateRegistry with no
 * dependencies; sharing depends on whether it is registered as single or factory.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.MediaSessionCallbackDelegateRegistry

internal object MediaSessionCallbackDelegateRegistryDefinition :
    (Scope, ParametersHolder) -> MediaSessionCallbackDelegateRegistry {
    override fun invoke(scope: Scope, params: ParametersHolder): MediaSessionCallbackDelegateRegistry =
        MediaSessionCallbackDelegateRegistry()
}
