/*
 * Registers the BFF client's Koin definitions as an Amalia module and declares AmaliaNetworkModule
 * as its required dependency. install does nothing here, so the module's only work is in the Koin
 * modules it provides.
 */
package nl.garnolin.mcdpg.amalia.bff.network.client

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.bff.network.client.di.bffNetworkClient
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import org.koin.core.module.Module

/**
 * Amalia module of the games BFF HTTP client.
 */
class AmaliaBffNetworkClientModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = bffNetworkClient

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(AmaliaNetworkModule::class)
}
