package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.RoomDatabase

/** A game the older app's list held as recently played. */
@Entity(tableName = "recently_played_game")
data class RecentlyPlayedGameEntity(@PrimaryKey val gameId: String, val title: String, val imageUrl: String, val playedAt: Long)

@Dao
interface RecentlyPlayedGameDao {
    @Query("SELECT * FROM recently_played_game")
    suspend fun getAll(): List<RecentlyPlayedGameEntity>

    @Query("DELETE FROM recently_played_game")
    suspend fun deleteAll()
}

/** The older app's recently played games, moved into the games destination's database once. */
@Database(entities = [RecentlyPlayedGameEntity::class], version = 1, exportSchema = false)
abstract class RecentlyPlayedGameDatabase : RoomDatabase() {
    abstract fun dao(): RecentlyPlayedGameDao
}
