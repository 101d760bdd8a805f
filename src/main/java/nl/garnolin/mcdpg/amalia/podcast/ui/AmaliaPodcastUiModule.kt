/*
 * Declares the podcast embed module to the SDK. It carries the host's feature provider, supplies
 * the embed Koin modules and lists the modules install must find registered. It does no work of
 * its own at install.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.audio.AmaliaPlayerAudioModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.podcast.ui.di.podcastUiModules
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import org.koin.core.module.Module

/**
 * Amalia module of the podcast embeds (an episode, a playlist) that articles show; the host turns
 * on the optional features it offers.
 */
class AmaliaPodcastUiModule(
    val featureProvider: () -> Set<MCDPGPodcastUiFeature> = { emptySet() },
) : AmaliaModule {
    // Nothing to set up at install.
    override fun install(context: Context) {}

    // These modules also bind this registered instance through Koin, so view models can be
    // injected with it.
    override fun provideKoinModules(): List<Module> = podcastUiModules

    // AmaliaSdk.install fails its check if any of these classes is missing from the registered
    // modules; the error message names the missing ones.
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(
        AmaliaAssetsModule::class,
        AmaliaThemeModule::class,
        AmaliaTrackingModule::class,
        AmaliaPlayerAudioModule::class,
        AmaliaAuthCoreModule::class,
        AmaliaAudioQueueModule::class,
        AmaliaPodcastDataModule::class,
        AmaliaPodcastBookmarkModule::class,
    )
}
