package nl.garnolin.mcdpg.amalia.audio.queue

import android.content.Context

import generated.nl.dpgmedia.mcdpg.amalia.audio.queue.deps.RequiredDependenciesGenerated

import kotlin.reflect.KClass

import nl.garnolin.mcdpg.amalia.audio.queue.autoplay.AutoPlayTriggerObserver
import nl.garnolin.mcdpg.amalia.audio.queue.di.audioQueueModules
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

import org.koin.core.module.Module

/**
 * Initializes the audio queue feature modules.
 * @param featureProvider Provides a set of enabled [MCDPGAudioQueueFeature] for audio queue.
 */
class AmaliaAudioQueueModule(
    internal val featureProvider: () -> Set<MCDPGAudioQueueFeature> = { emptySet() }
) : AmaliaModule {
    override fun provideKoinModules(): List<Module> = audioQueueModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = RequiredDependenciesGenerated.modules

    override fun install(context: Context) {
        // Do nothing here for now
    }
    // featureProvider is read only here, after installation. With the default empty set, the
    // auto-play observer is never started.
    override fun onInstallationCompleted() {
        // Start auto play observer if auto play feature is enabled
        if (featureProvider().contains(MCDPGAudioQueueFeature.AutoPlayNext)) AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AutoPlayTriggerObserver>().start()
    }
}
