/*
 * Koin definitions for the overlay: the overlay module is looked up in the module registry once
 * and shared, while a style factory is built from hardware info on each request. The overlay
 * modules list bundles both definitions for loading together.
 */
package nl.garnolin.mcdpg.amalia.overlay.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyleFactory
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Exposes the overlay module registered in the [AmaliaModuleRegistry].
 */
internal val amaliaModule = module {
    single<AmaliaOverlayModule> {
        val registry: AmaliaModuleRegistry = get()
        // If nothing is registered under this class, resolving the singleton throws an error.
        val module: AmaliaModule = registry.get(AmaliaOverlayModule::class)
            ?: error("No module registered for ${AmaliaOverlayModule::class}")
        // The cast throws ClassCastException if the registered entry is not an
        // AmaliaOverlayModule.
        module as AmaliaOverlayModule
    }
}

internal val overlayUiModule = module {
    // A factory definition creates a new style factory on every get.
    factory<AmaliaOverlayStyleFactory> {
        val hardwareInfo: HardwareInfo = get()
        AmaliaOverlayStyleFactory(hardwareInfo)
    }
}

/**
 * A list of all the modules required for the Amalia overlay.
 */
public val overlayModules: List<Module> = listOf(
    amaliaModule,
    overlayUiModule,
)
