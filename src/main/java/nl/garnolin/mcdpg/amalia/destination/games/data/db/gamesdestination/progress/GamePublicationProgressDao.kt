package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

/** The last progress a game reported in a publication: a value, what it counts, an optional rank. */
@Entity(tableName = "game_publication_progress")
data class GamePublicationProgressEntity(
    @PrimaryKey val publicationId: String,
    val value: Double,
    val unit: String,
    val rank: Int?,
    val updatedAt: Long,
)

@Dao
interface GamePublicationProgressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: GamePublicationProgressEntity)

    @Query("SELECT * FROM game_publication_progress WHERE publicationId = :publicationId")
    suspend fun get(publicationId: String): GamePublicationProgressEntity?
}
