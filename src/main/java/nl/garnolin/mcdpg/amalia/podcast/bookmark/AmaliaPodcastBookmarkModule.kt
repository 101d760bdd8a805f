package nl.garnolin.mcdpg.amalia.podcast.bookmark

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.di.podcastBookmarkModules
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import org.koin.core.module.Module

/**
 * Amalia module of the podcast bookmarks: the episodes the user saved, kept on the device, with
 * each result told to the host's message handler.
 */
class AmaliaPodcastBookmarkModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = podcastBookmarkModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(
        AmaliaPodcastDataModule::class,
        AmaliaMessagingModule::class,
        AmaliaTrackingModule::class,
    )
}
