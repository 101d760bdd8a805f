/*
 * Registers the custom media action bindings into a Koin module, all as factories, so each
 * resolution creates fresh instances. The button provider depends on the session command mapper
 * registered here, while its amaliaModule and string provider must come from other modules.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionButtonProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionHandler
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionSessionCommandMapper
import org.koin.core.module.Module

internal object SessionCustomActionModuleDefinition : Function1<Module, Unit> {
    override fun invoke(
        module: Module,
    ): Unit = module.run {
        // Each get() is resolved by the parameter's type when this factory runs, so the order of
        // registrations inside the module does not matter. A missing binding fails only at that
        // point.
        factory<MediaCustomActionButtonProvider> {
            MediaCustomActionButtonProvider(
                amaliaModule = get(),
                mediaCustomActionSessionCommandMapper = get(),
                stringProvider = get(),
            )
        }
        factory<MediaCustomActionHandler> {
            MediaCustomActionHandler(mapper = get())
        }
        // This mapper has no dependencies. Because it is a factory, the button provider receives a
        // new mapper each time it is built.
        factory<MediaCustomActionSessionCommandMapper> {
            MediaCustomActionSessionCommandMapper()
        }
    }
}
