package nl.garnolin.mcdpg.amalia.player.core

import android.content.Context
import generated.nl.dpgmedia.mcdpg.amalia.player.core.deps.RequiredDependenciesGenerated
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.core.di.playerCoreModules
import org.koin.core.module.Module
import kotlin.reflect.KClass

/**
 * Amalia module for the player core, providing its Koin modules and required dependencies.
 */
class AmaliaPlayerCoreModule(
    val bufferSettings: BufferSettings = BufferSettings(),
    val featureProvider: () -> Set<MCDPGPlayerCoreFeature> = { emptySet() }
) : AmaliaModule {
    // Nothing to set up: bufferSettings and featureProvider are reached through Koin, which
    // returns this registered instance from AmaliaModuleRegistry.
    override fun install(context: Context) {
        // Nothing to install.
    }

    /**
     * Returns the modules listed in [generated.nl.dpgmedia.mcdpg.amalia.player.core.deps.RequiredDependenciesGenerated].
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = RequiredDependenciesGenerated.modules

    // Returns the same list on every call, so its Koin definitions are built once.
    override fun provideKoinModules(): List<Module> = playerCoreModules
}
