package nl.garnolin.mcdpg.amalia.sdk

import android.content.Context
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Installs the SDK: registers the host's modules, checks that each module's required
 * dependencies are among them, calls each module's install, starts the SDK's own Koin context
 * with the registry, the settings and every module's Koin modules, then calls each module's
 * onInstallationCompleted.
 */
object AmaliaSdk {

    fun install(context: Context, settings: AmaliaSdkSettings, modules: List<AmaliaModule>) {
        val registry = AmaliaModuleRegistry(modules)
        modules.forEach { module ->
            val missing = module.requiredDependencies().filterNot { registry.contains(it) }
            check(missing.isEmpty()) {
                "${module::class.simpleName} needs ${missing.joinToString { it.simpleName.toString() }}"
            }
        }
        val applicationContext = context.applicationContext
        modules.forEach { it.install(applicationContext) }

        val sdkModule = module {
            single { registry }
            single { settings }
        }
        AmaliaKoinContext.instance.start(
            koinApplication {
                androidContext(applicationContext)
                modules(listOf(sdkModule) + modules.flatMap { it.provideKoinModules() })
            },
        )
        modules.forEach { it.onInstallationCompleted() }
    }
}
