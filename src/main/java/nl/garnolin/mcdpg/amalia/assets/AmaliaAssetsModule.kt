/*
 * Plugs the assets Koin definitions into the SDK's module system: install does nothing with the
 * context, provideKoinModules hands over assetsModules, and the module declares no required
 * modules.
 */
package nl.garnolin.mcdpg.amalia.assets

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.assets.di.assetsModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Amalia module for the SDK's texts, fonts and resources.
 */
class AmaliaAssetsModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = assetsModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = emptySet()
}
