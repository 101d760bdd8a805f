/*
 * Publishes the registry's AmaliaThemeModule as a Koin singleton through themeModules.
 */
package nl.garnolin.mcdpg.amalia.theme.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import org.koin.dsl.module

private val amaliaModule = module {
    single<AmaliaThemeModule> {
        // Koin resolves this lazily on first request, so a missing registration throws
        // IllegalStateException then rather than at module load.
        get<AmaliaModuleRegistry>().get(AmaliaThemeModule::class)
            ?: throw IllegalStateException("No module registered for ${AmaliaThemeModule::class}")
    }
}

val themeModules = listOf(amaliaModule)
