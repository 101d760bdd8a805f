/*
 * Opens three Room databases, each on its own file, and takes their DAOs from them. Each builder
 * call opens a new RoomDatabase on the file, so calling a builder once per use would open that
 * file again. The legacy files and the games destination's file have distinct names, so they never
 * share data.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import android.content.Context
import androidx.room.Room
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.GamesDestinationDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabase

// The games destination's databases and their DAOs, as databaseModule makes them.

internal fun gamePlayerStateDatabase(context: Context): GamePlayerStateDatabase =
    Room.databaseBuilder(context, GamePlayerStateDatabase::class.java, "amalia_game_player_state.db").build()

/**
 * The DAO getters take the built database as an argument rather than building one, so all DAOs of
 * a file come from the same instance.
 */
internal fun gamePlayerStateDao(database: GamePlayerStateDatabase) = database.dao()

internal fun recentlyPlayedGameDatabase(context: Context): RecentlyPlayedGameDatabase =
    Room.databaseBuilder(context, RecentlyPlayedGameDatabase::class.java, "amalia_recently_played_game.db").build()

internal fun recentlyPlayedGameDao(database: RecentlyPlayedGameDatabase) = database.dao()

/**
 * Holds progress, results and recently played games in one file.
 */
internal fun gamesDestinationDatabase(context: Context): GamesDestinationDatabase =
    Room.databaseBuilder(context, GamesDestinationDatabase::class.java, "amalia_games_destination.db").build()

internal fun gamePublicationResultDao(database: GamesDestinationDatabase) = database.resultDao()

internal fun gamePublicationProgressDao(database: GamesDestinationDatabase) = database.progressDao()

/**
 * All three DAOs here come from the same GamesDestinationDatabase instance passed in, so they
 * share its connection.
 */
internal fun gamePublicationRecentlyPlayedDao(database: GamesDestinationDatabase) = database.recentlyPlayedDao()
