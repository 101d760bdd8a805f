/*
 * Wires podcast bookmarks into Koin dependency injection. A single PodcastBookmarkDatabase
 * supplies both DAOs, which feed, together with a mapper, the podcast repository and an IO
 * dispatcher, one shared AmaliaPodcastBookmarkProvider. MCDPGPodcastBookmarkProvider wraps that
 * same provider with the platform message handler and audio tracker. The bookmark module itself
 * comes from the AmaliaModuleRegistry, not from a constructor here.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.PodcastBookmarkDatabase
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkCoreDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkMetaDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.mapper.ContentAccessCategoryMapper
import nl.garnolin.mcdpg.amalia.podcast.bookmark.mapper.PodcastBookmarkMapper
import nl.garnolin.mcdpg.amalia.podcast.bookmark.provider.AmaliaPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository
import nl.garnolin.mcdpg.amalia.tracking.audio.AmaliaAudioUiTracker
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The AmaliaModule provides the [AmaliaPodcastBookmarkModule] registered in the [AmaliaModuleRegistry].
 */
val amaliaModule =
    module {
        single<AmaliaPodcastBookmarkModule> {
            // Runs on first injection, so the registry must already hold the module by then,
            // otherwise the error is thrown.
            get<AmaliaModuleRegistry>().get(AmaliaPodcastBookmarkModule::class)
                ?: error("No module registered for ${AmaliaPodcastBookmarkModule::class}")
        }
    }

/**
 * The MapperModule creates instances of needed mappers.
 */
val mapperModule =
    module {
        factory {
            // A factory, so every request builds a new mapper with its own fresh
            // ContentAccessCategoryMapper.
            PodcastBookmarkMapper(
                categoryMapper = get<ContentAccessCategoryMapper>()
            )
        }

        factory {
            ContentAccessCategoryMapper()
        }
    }

/**
 * The ProviderModule creates instances of [AmaliaPodcastBookmarkProvider] and [MCDPGPodcastBookmarkProvider].
 */
val providerModule =
    module {
        // The dispatcher is looked up with the ioDispatcher qualifier, so only a
        // CoroutineDispatcher registered under that qualifier matches.
        single {
            AmaliaPodcastBookmarkProvider(
                coreDao = get<PodcastBookmarkCoreDao>(),
                metaDao = get<PodcastBookmarkMetaDao>(),
                mapper = get<PodcastBookmarkMapper>(),
                podcastRepository = get<AmaliaPodcastRepository>(),
                dispatcherIo = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
            )
        }

        single {
            // Takes the singleton defined above, so it shares that provider's instance and state.
            MCDPGPodcastBookmarkProvider(
                messageHandler = get<MCDPGPlatformMessageHandler>(),
                bookmarkProvider = get<AmaliaPodcastBookmarkProvider>(),
                tracker = get<AmaliaAudioUiTracker>()
            )
        }
    }

/**
 * The DatabaseModule creates instances of [PodcastBookmarkDatabase]
 * and the corresponding [PodcastBookmarkCoreDao] / [PodcastBookmarkMetaDao].
 */
val databaseModule =
    module {
        // Database
        single {
            // androidContext() needs Koin to have been started with an Android context, otherwise
            // it throws.
            PodcastBookmarkDatabase.create(androidContext())
        }

        // Dao
        factory<PodcastBookmarkCoreDao> { get<PodcastBookmarkDatabase>().coreDao() }
        // Each DAO request is a factory call, but every call goes to the one shared database
        // instance.
        factory<PodcastBookmarkMetaDao> { get<PodcastBookmarkDatabase>().metaDao() }
    }

/**
 * List of all the podcast bookmark modules.
 */
val podcastBookmarkModules = listOf(amaliaModule, providerModule, mapperModule, databaseModule)
