/*
 * Registers the Koin definitions for the common data layer: the common data module from the
 * registry, device id handling and remote config fetching. The device id provider and the config
 * store both take the same AmaliaCache. The config fetcher combines the config store, an API on
 * the qualified network HTTP client, the IO dispatcher and a Monitor.
 */
package nl.garnolin.mcdpg.amalia.common.data.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.data.config.AmaliaConfigApi
import nl.garnolin.mcdpg.amalia.common.data.config.AmaliaConfigFetcher
import nl.garnolin.mcdpg.amalia.common.data.config.AmaliaConfigStore
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdGenerator
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule =
    module {
        // Resolution fails with an error when the registry returns null for this class.
        single<AmaliaCommonDataModule> { get<AmaliaModuleRegistry>().get(AmaliaCommonDataModule::class) as AmaliaCommonDataModule? ?: error("No module registered for ${AmaliaCommonDataModule::class}") }
    }

private val deviceIdModule =
    module {
        // A factory, so each get creates a new generator.
        factory<AmaliaDeviceIdGenerator> { AmaliaDeviceIdGenerator() }
        single<AmaliaDeviceIdProvider> { AmaliaDeviceIdProvider(cache = get<AmaliaCache>(), generator = get<AmaliaDeviceIdGenerator>()) }
    }

private val config =
    module {
        // Uses the client under the mcWorldHttpClient qualifier, not an unqualified one.
        factory<AmaliaConfigApi> { AmaliaConfigApi(httpClient = get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
        single<AmaliaConfigStore> { AmaliaConfigStore(cache = get<AmaliaCache>()) }
        // Receives the same store singleton that other consumers resolve.
        single<AmaliaConfigFetcher> { AmaliaConfigFetcher(ioDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher), configStore = get<AmaliaConfigStore>(), configApi = get<AmaliaConfigApi>(), monitor = get<Monitor>()) }
    }

val commonDataModules = listOf(amaliaModule, deviceIdModule, config)
