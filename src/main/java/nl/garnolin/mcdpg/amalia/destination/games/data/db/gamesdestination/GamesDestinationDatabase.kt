/*
 * Room database of three tables; Room generates the DAO implementations behind the abstract
 * getters. It is at version 1 with exportSchema off, so no schema file is written. Any change to
 * an entity needs a version bump, or Room refuses to open the existing file.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination

import androidx.room.Database
import androidx.room.RoomDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultEntity

/** The games destination's progress, results and recently played games. */
@Database(
    entities = [GamePublicationProgressEntity::class, GamePublicationResultEntity::class, GamePublicationRecentlyPlayedEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class GamesDestinationDatabase : RoomDatabase() {
    /**
     * The progress and result tables share the same columns but are kept separate, each with one
     * row per publicationId.
     */
    abstract fun progressDao(): GamePublicationProgressDao

    abstract fun resultDao(): GamePublicationResultDao

    /**
     * Recently played rows are keyed by gameId, not publicationId, so each game keeps one row,
     * whichever publication was played last.
     */
    abstract fun recentlyPlayedDao(): GamePublicationRecentlyPlayedDao
}
