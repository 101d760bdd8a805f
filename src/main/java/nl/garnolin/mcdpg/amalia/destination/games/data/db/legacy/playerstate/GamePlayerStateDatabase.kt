/*
 * A standalone Room database holding one state string per publication. Writing replaces a
 * publication's state, and delete removes its row. Its own database class keeps it apart from the
 * games destination's database.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.RoomDatabase

/** Whether a publication's game is under way (started) or done (completed). */
@Entity(tableName = "game_player_state")
data class GamePlayerStateEntity(@PrimaryKey val publicationId: String, val state: String)

@Dao
interface GamePlayerStateDao {
    /**
     * REPLACE: writing a second state for the same publicationId overwrites the first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: GamePlayerStateEntity)

    /**
     * Returns null when no row exists for that id, including after delete.
     */
    @Query("SELECT * FROM game_player_state WHERE publicationId = :publicationId")
    suspend fun get(publicationId: String): GamePlayerStateEntity?

    @Query("DELETE FROM game_player_state WHERE publicationId = :publicationId")
    suspend fun delete(publicationId: String)
}

/** The older player's state of each publication. */
@Database(entities = [GamePlayerStateEntity::class], version = 1, exportSchema = false)
abstract class GamePlayerStateDatabase : RoomDatabase() {
    abstract fun dao(): GamePlayerStateDao
}
