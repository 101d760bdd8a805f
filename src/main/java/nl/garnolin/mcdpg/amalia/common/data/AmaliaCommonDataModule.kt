package nl.garnolin.mcdpg.amalia.common.data

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.data.config.AmaliaConfigFetcher
import nl.garnolin.mcdpg.amalia.common.data.di.commonDataModules
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.persistence.cache.persistenceModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import org.koin.core.module.Module

/**
 * Amalia module of the SDK's common data: the device id, the cache and the remote config, which
 * it fetches once the SDK is installed.
 */
class AmaliaCommonDataModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onInstallationCompleted() {
        AmaliaKoinContext.instance.get<AmaliaConfigFetcher>().fetch()
    }

    override fun provideKoinModules(): List<Module> = commonDataModules + persistenceModule

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        setOf(AmaliaNetworkModule::class, AmaliaMonitoringModule::class, AmaliaUtilKotlinModule::class)
}
