package nl.garnolin.mcdpg.amalia.destination.common.ui

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.destination.common.ui.di.destinationCommonUiModules
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.MCDPGDestinationSpacingProvider
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.koin.core.module.Module

/**
 * Amalia module of what the destinations (games hub) share: screen size and platform spacing (the
 * host may hand in a provider of the spacing its own bars take).
 */
class AmaliaDestinationCommonUiModule(
    val spacingProvider: MCDPGDestinationSpacingProvider = MCDPGDestinationSpacingProvider(),
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = destinationCommonUiModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(AmaliaUtilPlatformModule::class)
}
