package nl.garnolin.mcdpg.amalia.tracking

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.tracking.di.trackingModules
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserver
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider
import org.koin.core.module.Module

/**
 * Amalia module of the SDK's tracking: the events go to the host's [observers], added to the
 * observer pool once the SDK is installed.
 */
class AmaliaTrackingModule(
    val observers: List<MCDPGTrackingObserver> = emptyList(),
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onInstallationCompleted() {
        val pool = AmaliaKoinContext.instance.get<MCDPGTrackingObserverPoolProvider>()
        observers.forEach(pool::addObserver)
    }

    override fun provideKoinModules(): List<Module> = trackingModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(AmaliaNetworkModule::class)
}
