package nl.garnolin.mcdpg.amalia.module.definition

import android.content.Context
import kotlin.reflect.KClass
import org.koin.core.module.Module

/**
 * A feature of the SDK. The host hands its modules to AmaliaSdk.install, which registers them,
 * checks their required dependencies, calls [install], loads [provideKoinModules] into the SDK's
 * own Koin context and then calls [onInstallationCompleted].
 */
interface AmaliaModule {

    /** Called once, before the SDK's Koin context is started. */
    fun install(context: Context)

    /** The Koin modules of this feature. */
    fun provideKoinModules(): List<Module>

    /** The modules that must be installed along with this one. */
    fun requiredDependencies(): Set<KClass<out AmaliaModule>>

    /** Called once every module is installed and the Koin context is started. */
    fun onInstallationCompleted() {}
}
