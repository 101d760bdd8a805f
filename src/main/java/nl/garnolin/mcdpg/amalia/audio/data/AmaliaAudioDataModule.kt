package nl.garnolin.mcdpg.amalia.audio.data

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.data.di.audioDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import org.koin.core.module.Module

/**
 * Amalia module of the audio data: audio items and the audio config from their APIs.
 */
class AmaliaAudioDataModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = audioDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        setOf(AmaliaNetworkModule::class, AmaliaUtilKotlinModule::class)
}
