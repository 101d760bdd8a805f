/*
 * Room access to saved listen positions, one row per history key.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryPositionEntity

@Dao
interface HistoryPositionDao {
    @Upsert
    suspend fun upsert(entity: HistoryPositionEntity)

    /**
     * Returns null when no position was saved for the key.
     */
    @Query("SELECT * FROM history_position WHERE `key` = :key")
    suspend fun get(key: String): HistoryPositionEntity?
}
