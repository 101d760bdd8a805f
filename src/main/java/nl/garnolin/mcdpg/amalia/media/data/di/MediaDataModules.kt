/*
 * Registers the media data layer with Koin: the media module object taken from the registry, one
 * shared database with its DAOs, one history repository, and use cases that are built anew for
 * each injection. Each use case resolves the repository, which takes its DAOs from the single
 * database, so all history access goes through one database instance. Loading the modules needs an
 * Android context, a bound AmaliaModuleRegistry and an IO dispatcher under its qualifier.
 */
package nl.garnolin.mcdpg.amalia.media.data.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.media.data.playback.db.MediaDatabase
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryPositionDao
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.AmaliaPlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetContinueListeningMediaUseCase
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetInProgressMediaUseCase
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetMediaHistoryUseCase
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule =
    module {
        single<AmaliaMediaDataModule> {
            // The registry returns a nullable entry, so a missing registration fails with
            // IllegalStateException the first time this single is resolved, not when the module
            // loads.
            val module = get<AmaliaModuleRegistry>().get(AmaliaMediaDataModule::class)
            (module ?: error("No module registered for ${AmaliaMediaDataModule::class}")) as AmaliaMediaDataModule
        }
    }

private val repositoryModule =
    module {
        single<PlayerHistoryRepository> {
            val positionDao: HistoryPositionDao = get()
            val historyDao: HistoryDao = get()
            // The repository gets the qualified IO dispatcher, not an unqualified one.
            val ioDispatcher =
                get<CoroutineDispatcher>(
                    qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher,
                )
            PlayerHistoryRepository(
                historyPositionDao = positionDao,
                historyDao = historyDao,
                ioDispatcher = ioDispatcher,
            )
        }

        factory<AmaliaPlayerHistoryKeyProvider> {
            AmaliaPlayerHistoryKeyProvider()
        }
    }

private val usecaseModule =
    module {
        factory<GetInProgressMediaUseCase> {
            GetInProgressMediaUseCase(
                getMediaHistoryUseCase = get(),
                repository = get(),
            )
        }

        // This builds a chain: continue-listening needs in-progress, which needs the history use
        // case and the repository.
        factory<GetContinueListeningMediaUseCase> {
            GetContinueListeningMediaUseCase(
                getInProgressMediaUseCase = get(),
            )
        }

        factory<GetMediaHistoryUseCase> {
            GetMediaHistoryUseCase(
                repository = get(),
            )
        }
    }

private val databaseModule =
    module {
        single<MediaDatabase> {
            MediaDatabase.create(androidContext())
        }

        // Each DAO injection asks the same single database for its DAO again.
        factory<HistoryDao> {
            get<MediaDatabase>().historyDao()
        }

        factory<HistoryPositionDao> {
            get<MediaDatabase>().historyPositionDao()
        }
    }

/**
 * Cross-module gets resolve at injection time, so the list order does not limit which module
 * refers to which.
 */
public val mediaDataModules: List<Module> =
    listOf(
        amaliaModule,
        repositoryModule,
        usecaseModule,
        databaseModule,
    )
