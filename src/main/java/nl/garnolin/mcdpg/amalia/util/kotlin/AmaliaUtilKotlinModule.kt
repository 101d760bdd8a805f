package nl.garnolin.mcdpg.amalia.util.kotlin

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.util.kotlin.di.utilKotlinModules
import org.koin.core.module.Module

/**
 * Amalia module for the Kotlin utilities: the main and IO dispatchers and the delayed tasks.
 */
class AmaliaUtilKotlinModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = utilKotlinModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = emptySet()
}
