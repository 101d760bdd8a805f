/*
 * Declares two Koin modules. The first wires the legacy player-state and recently-played
 * databases, plus the games-destination database, with their DAOs and helpers. The second wires
 * two data stores. Databases are singles, created once per container and then reused, while DAOs
 * and helpers are factories, rebuilt on each lookup. Each builder gets its argument from the
 * container through get(), resolved by the builder's parameter type, so that type must be declared
 * in some loaded module.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback.FeedbackRequestStateDataStore
import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.report.GameStuckReportRequestDataStore
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.GamesDestinationDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedEntityFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabaseMigrationUsecase

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val databaseModule =
    module {
        //
        // Legacy
        //
        single<GamePlayerStateDatabase> {
            // Created lazily on the first request; every later get returns this same instance.
            gamePlayerStateDatabase(get())
        }
        factory<GamePlayerStateDao> {
            // A new DAO object is made for each injection, and get() supplies whatever type the
            // builder's parameter names.
            gamePlayerStateDao(get())
        }

        single<RecentlyPlayedGameDatabase> {
            recentlyPlayedGameDatabase(get())
        }
        factory<RecentlyPlayedGameDao> {
            recentlyPlayedGameDao(get())
        }
        // factoryOf calls the constructor and resolves each constructor parameter with get() on
        // every lookup.
        factoryOf(::RecentlyPlayedGameDatabaseMigrationUsecase)

        single<GamesDestinationDatabase> {
            gamesDestinationDatabase(get())
        }
        factory<GamePublicationResultDao> {
            gamePublicationResultDao(get())
        }
        factory<GamePublicationProgressDao> {
            gamePublicationProgressDao(get())
        }
        factory<GamePublicationRecentlyPlayedDao> {
            gamePublicationRecentlyPlayedDao(get())
        }
        factoryOf(::GamePublicationRecentlyPlayedEntityFactory)
    }

val datastoreModule =
    module {
        // A fresh data store instance is constructed each time one is injected.
        factoryOf(::FeedbackRequestStateDataStore)
        factoryOf(::GameStuckReportRequestDataStore)
    }
