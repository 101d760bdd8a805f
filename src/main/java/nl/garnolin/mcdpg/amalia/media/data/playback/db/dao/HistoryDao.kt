/*
 * Room access to the history table.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity

@Dao
interface HistoryDao {
    @Upsert
    suspend fun upsert(entity: HistoryEntity)

    /**
     * Newest lastModified comes first; an empty table gives an empty list.
     */
    @Query("SELECT * FROM history ORDER BY lastModified DESC")
    suspend fun getAll(): List<HistoryEntity>
}
