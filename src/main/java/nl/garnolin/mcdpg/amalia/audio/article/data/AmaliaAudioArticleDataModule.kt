/*
 * Registers the spoken-article data layer as an Amalia module. It contributes the Koin definitions
 * in audioArticleDataModules and names the network, audio data and monitoring modules as the
 * modules it depends on.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.article.data.di.audioArticleDataModules
import nl.garnolin.mcdpg.amalia.audio.data.AmaliaAudioDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import org.koin.core.module.Module

/**
 * Amalia module of the spoken articles: their audio from the TTS API and the world API.
 */
class AmaliaAudioArticleDataModule : AmaliaModule {
    /**
     * Does nothing on install. This module only supplies Koin definitions and its dependencies.
     */
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = audioArticleDataModules

    /**
     * Each call builds a new set holding these three module classes.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        setOf(AmaliaNetworkModule::class, AmaliaAudioDataModule::class, AmaliaMonitoringModule::class)
}
