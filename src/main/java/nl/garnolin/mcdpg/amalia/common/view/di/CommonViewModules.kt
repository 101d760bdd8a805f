package nl.garnolin.mcdpg.amalia.common.view.di

import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisualsFactory
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Exposes the [AmaliaCommonViewModule] registered in the [AmaliaModuleRegistry] as a singleton.
 */
private val amaliaModule: Module = module {
    single<AmaliaCommonViewModule> {
        // The lookup runs once, on first request. A missing registration fails there with an error
        // instead of injecting null.
        get<AmaliaModuleRegistry>()[AmaliaCommonViewModule::class]
            ?: error("No module registered for ${AmaliaCommonViewModule::class}")
    }
    factory { AmaliaSnackbarVisualsFactory(get()) }
}

/**
 * List of modules for this library, to be added to the Koin container.
 */
public val commonViewModules: List<Module> = listOf(amaliaModule)
