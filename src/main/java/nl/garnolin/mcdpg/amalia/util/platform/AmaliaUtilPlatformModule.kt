/*
 * Plugs the Android utilities into the SDK setup: install hooks AmaliaLifecycle into the
 * application's activity callbacks, and the Kotlin utilities module is its one dependency.
 */
package nl.garnolin.mcdpg.amalia.util.platform

import android.app.Application
import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.di.utilPlatformModules
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle
import org.koin.core.module.Module

/**
 * Amalia module for the Android utilities: routers, device info, action confirmation, loopers.
 */
class AmaliaUtilPlatformModule : AmaliaModule {
    /**
     * Unregistering first keeps a repeated install from counting each activity start and stop
     * twice; a non-Application context fails the cast.
     */
    override fun install(context: Context) {
        (context as Application).unregisterActivityLifecycleCallbacks(AmaliaLifecycle)
        context.registerActivityLifecycleCallbacks(AmaliaLifecycle)
    }

    override fun provideKoinModules(): List<Module> = utilPlatformModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(AmaliaUtilKotlinModule::class)
}
