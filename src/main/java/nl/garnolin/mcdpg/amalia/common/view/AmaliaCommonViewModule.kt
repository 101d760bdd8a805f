/*
 * Plugs commonViewModules into the SDK's module system through the AmaliaModule contract, and
 * contributes nothing beyond those Koin definitions.
 */
package nl.garnolin.mcdpg.amalia.common.view

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.view.di.commonViewModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Amalia module of the SDK's common views.
 */
class AmaliaCommonViewModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = commonViewModules

    /**
     * An empty set, so no other Amalia module is required alongside this one.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = emptySet()
}
