/*
 * Declares the Koin dependency-injection wiring for the audio queue feature. The first module
 * exposes the queue module object taken from a module registry. The second builds one shared queue
 * holder and calculator, plus fresh player, autoplay-observer and play-handler instances on every
 * request. The dispatchers, repositories, monitor, auth core and registry are only resolved here,
 * so the modules that define them must be loaded too. Otherwise the first lookup fails.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.audio.article.data.intent.AmaliaArticleAudioIntentResolver
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioConfigRepository
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueCalculator
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.audio.queue.autoplay.AutoPlayTriggerObserver
import nl.garnolin.mcdpg.amalia.audio.queue.player.AmaliaAudioQueuePlayer
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerArticleAudioId
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerCommon
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerPodcast
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.MCDPGAudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.module.Module
import org.koin.dsl.module

val amaliaModule = module {
    single {
        // The queue module instance comes from the registry; it must have been registered beforehand
        val registered = get<AmaliaModuleRegistry>().get(AmaliaAudioQueueModule::class)
            ?: error("No module registered for ${AmaliaAudioQueueModule::class}")
        // The registry returns a general module, so it is cast here. A wrong registered type fails
        // with a ClassCastException on the first lookup. Being a single, the result is then
        // cached.
        registered as AmaliaAudioQueueModule
    }
}

val queueModule = module {
    // Only one holder exists. The calculator below is also a single and receives this same
    // instance, so every queue player works on the same queue state.
    single { AmaliaAudioQueueHolder() }

    single {
        AmaliaAudioQueueCalculator(
            queueHolder = get<AmaliaAudioQueueHolder>(),
            audioSharedPlayerOwnerHolder = get<AudioSharedPlayerOwnerHolder>(),
        )
    }

    // A factory builds a new player on each lookup. All of them still share the single calculator,
    // so they act on one queue while keeping separate handler instances.
    factory {
        AmaliaAudioQueuePlayer(
            calculator = get<AmaliaAudioQueueCalculator>(),
            playQueueHandlerPodcast = get<PlayQueueHandlerPodcast>(),
            playQueueHandlerArticleAudioMetadata = get<PlayQueueHandlerArticleAudioMetadata>(),
            playQueueHandlerArticleAudioId = get<PlayQueueHandlerArticleAudioId>(),
            mainDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        )
    }

    // This observer builds its own queue player through the factory above, so it does not share a
    // player instance with other callers.
    factory {
        AutoPlayTriggerObserver(
            currentAudioPlayerProvider = get<AmaliaCurrentAudioPlayerProvider>(),
            queuePlayer = get<AmaliaAudioQueuePlayer>(),
            mainDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        )
    }

    // Because this is a factory, each of the three specific handlers below gets its own separate
    // instance. The player coordinator is passed directly as an object reference instead of being
    // looked up in Koin.
    factory {
        PlayQueueHandlerCommon(
            authCoreModule = get<AmaliaAuthCoreModule>(),
            monitor = get<Monitor>(),
            audioConfigRepository = get<AmaliaAudioConfigRepository>(),
            playerCoordinator = MCDPGAudioPlayerCoordinator,
            mainDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        )
    }

    // Both dispatchers are fetched by qualifier. The main and IO dispatchers share the type
    // CoroutineDispatcher, so only the qualifier tells them apart.
    factory {
        PlayQueueHandlerPodcast(
            podcastRepository = get<AmaliaPodcastRepository>(),
            audioConfigRepository = get<AmaliaAudioConfigRepository>(),
            monitor = get<Monitor>(),
            playerCoordinator = MCDPGAudioPlayerCoordinator,
            podcastIntentResolver = get<AmaliaPodcastIntentResolver>(),
            playQueueHandlerCommon = get<PlayQueueHandlerCommon>(),
            mainDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
            ioDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
        )
    }

    // Unlike the podcast handler, this one receives only the IO dispatcher and no main dispatcher.
    factory {
        PlayQueueHandlerArticleAudioMetadata(
            articleAudioRepository = get<AmaliaArticleAudioRepository>(),
            monitor = get<Monitor>(),
            mapper = get<AmaliaArticleAudioMapper>(),
            playQueueHandlerCommon = get<PlayQueueHandlerCommon>(),
            ioDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
        )
    }

    // This handler needs no repository or monitor. It gets only an intent resolver, the IO
    // dispatcher and the shared-logic handler.
    factory {
        PlayQueueHandlerArticleAudioId(
            intentResolver = get<AmaliaArticleAudioIntentResolver>(),
            ioDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            playQueueHandlerCommon = get<PlayQueueHandlerCommon>(),
        )
    }
}

/**
 * Both modules are grouped into one list so they can be loaded together when Koin starts.
 */
val audioQueueModules: List<Module> = listOf(
    amaliaModule,
    queueModule,
)
