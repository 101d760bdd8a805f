/*
 * Registers the media session callback bindings into a Koin module: one shared callback delegate
 * registry, plus factories for the delegated library session callback and the progress fetcher.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.DelegatedMediaLibrarySessionCallback
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.MediaLibrarySessionProgressFetcher
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.MediaSessionCallbackDelegateRegistry
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

internal object SessionCallbackModuleDefinition : Function1<Module, Unit> {
    override fun invoke(
        module: Module,
    ): Unit = module.run {
        // With single, every resolution in the Koin application gets this same registry instance.
        single<MediaSessionCallbackDelegateRegistry> {
            MediaSessionCallbackDelegateRegistry()
        }
        // A factory creates a new instance on each resolution. The definition objects are passed
        // directly because they already have the (Scope, ParametersHolder) shape Koin expects.
        factory(definition = DelegatedMediaLibrarySessionCallbackDefinition)
        factory(definition = MediaLibrarySessionProgressFetcherDefinition)
    }
}
