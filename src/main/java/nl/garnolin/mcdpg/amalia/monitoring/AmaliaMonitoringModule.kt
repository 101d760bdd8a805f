package nl.garnolin.mcdpg.amalia.monitoring

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics
import nl.garnolin.mcdpg.amalia.monitoring.di.monitoringModules
import org.koin.core.module.Module

/**
 * Amalia module for crash reporting and monitoring.
 *
 * @property crashlytics gives the host's Crashlytics, or null when the host has none.
 */
class AmaliaMonitoringModule(
    val crashlytics: () -> FirebaseCrashlytics? = { null },
) : AmaliaModule {
    override fun install(context: Context) {}

    /** Sets the SDK's default custom keys once the SDK is installed. */
    override fun onInstallationCompleted() {
        AmaliaKoinContext.instance.get<AmaliaCrashlytics>().setup()
    }

    override fun provideKoinModules(): List<Module> = monitoringModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = emptySet()
}
