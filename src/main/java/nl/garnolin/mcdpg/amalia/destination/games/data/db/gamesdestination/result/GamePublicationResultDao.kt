package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

/** The last result a game reported in a publication: a value, what it counts, an optional rank. */
@Entity(tableName = "game_publication_result")
data class GamePublicationResultEntity(
    @PrimaryKey val publicationId: String,
    val value: Double,
    val unit: String,
    val rank: Int?,
    val updatedAt: Long,
)

@Dao
interface GamePublicationResultDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: GamePublicationResultEntity)

    @Query("SELECT * FROM game_publication_result WHERE publicationId = :publicationId")
    suspend fun get(publicationId: String): GamePublicationResultEntity?
}
