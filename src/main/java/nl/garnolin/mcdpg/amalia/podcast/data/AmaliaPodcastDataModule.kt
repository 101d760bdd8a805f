package nl.garnolin.mcdpg.amalia.podcast.data

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.data.AmaliaAudioDataModule
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.podcast.data.di.podcastDataModules
import org.koin.core.module.Module

/**
 * Amalia module of the podcast data: episodes and playlists from the world API, with their
 * listen progress.
 */
class AmaliaPodcastDataModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = podcastDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        setOf(AmaliaNetworkModule::class, AmaliaAudioDataModule::class, AmaliaMediaDataModule::class)
}
