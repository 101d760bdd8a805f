/*
 * Table of recently played games, one row per gameId. Inserting replaces a game's row, so playing
 * it again updates playedAt and the publication. getAll sorts newest first and stops at 20; older
 * rows stay stored but are not returned.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

/** A game played lately: the publication last played in it, and when. */
@Entity(tableName = "game_publication_recently_played")
data class GamePublicationRecentlyPlayedEntity(
    @PrimaryKey val gameId: String,
    val publicationId: String,
    val gameTitle: String,
    val publicationName: String,
    val imageSrc: String,
    val imageAlt: String,
    val playedAt: Long,
)

@Dao
interface GamePublicationRecentlyPlayedDao {
    /** A game played again moves to the front. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: GamePublicationRecentlyPlayedEntity)

    /**
     * With 25 rows, the 20 with the largest playedAt come back; rows with equal playedAt have no
     * set order among themselves.
     */
    @Query("SELECT * FROM game_publication_recently_played ORDER BY playedAt DESC LIMIT 20")
    suspend fun getAll(): List<GamePublicationRecentlyPlayedEntity>

    /**
     * Returns 0 or 1, since gameId is the primary key; the migration uses it to skip games that
     * already have a row.
     */
    @Query("SELECT COUNT(*) FROM game_publication_recently_played WHERE gameId = :gameId")
    suspend fun count(gameId: String): Int
}
