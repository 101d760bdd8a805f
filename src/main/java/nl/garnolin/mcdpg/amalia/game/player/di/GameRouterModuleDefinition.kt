/*
 * Registers LinkRouter in a Koin module as a factory, so every lookup gets a new router built by
 * LinkRouterFactory.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.router.LinkRouter
import org.koin.core.module.Module

internal object GameRouterModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module
            .factory<LinkRouter>(definition = LinkRouterFactory)
    }
}
