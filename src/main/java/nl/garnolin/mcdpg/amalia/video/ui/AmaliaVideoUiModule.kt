/*
 * Plugs the video UI feature into the module system by returning the videoUiModules Koin
 * definitions and the generated set of required modules. Installing it does no work of its own,
 * and featureProvider supplies no features by default.
 */
package nl.garnolin.mcdpg.amalia.video.ui

import android.content.Context

import generated.nl.dpgmedia.mcdpg.amalia.video.ui.deps.RequiredDependenciesGenerated

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.ui.di.videoUiModules
import org.koin.core.module.Module

import kotlin.reflect.KClass

/**
 * Amalia video ui module
 */
public class AmaliaVideoUiModule(
    /**
     * The feature provider used for registering which [MCDPGVideoFeature] this module should be configured with.
     */
    internal val featureProvider: () -> Set<MCDPGVideoFeature> = { emptySet() }
) : AmaliaModule {

    // Left empty because all setup here happens through the Koin modules returned below.
    override fun install(context: Context) {
    }

    override fun onInstallationCompleted(){
        super.onInstallationCompleted()
    }

    override fun provideKoinModules(): List<Module> {
        return videoUiModules
    }

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> {
        // Taken from a generated list instead of being written out by hand.
        return RequiredDependenciesGenerated.modules
    }
}
