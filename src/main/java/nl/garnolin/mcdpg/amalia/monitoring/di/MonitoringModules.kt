/*
 * Provides Koin definitions for monitoring. The monitoring module is taken from the Amalia module
 * registry, Crashlytics is built from that module and a shared custom key registry, and Monitor is
 * bound to a log-based implementation.
 */
package nl.garnolin.mcdpg.amalia.monitoring.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics
import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlyticsCustomKeyRegistry
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.monitoring.impl.LogMonitor
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule: Module =
    module {
        single<AmaliaMonitoringModule> {
            // The monitoring module must have been registered with the Amalia module registry beforehand
            val module: AmaliaModule = get<AmaliaModuleRegistry>()[AmaliaMonitoringModule::class]
                ?: error("No module registered for ${AmaliaMonitoringModule::class}")
            // The registry returns the base AmaliaModule type, so this cast throws if an instance
            // of a different type was stored under this key.
            module as AmaliaMonitoringModule
        }
    }

private val crashlyticsModule =
    module {
        single {
            AmaliaCrashlyticsCustomKeyRegistry()
        }

        single {
            // Both arguments are resolved by type when the singleton is first requested: the key
            // registry above and the monitoring module definition.
            AmaliaCrashlytics(
                registry = get(),
                module = get(),
            )
        }
    }

private val monitorModule =
    module {
        // Because this is a factory, each injection gets a new LogMonitor instead of a shared
        // instance.
        factory<Monitor> {
            LogMonitor()
        }
    }

/**
 * These modules should be loaded together, since the Crashlytics definition needs the monitoring
 * module binding from another module in this list.
 */
internal val monitoringModules = listOf(amaliaModule, crashlyticsModule, monitorModule)
