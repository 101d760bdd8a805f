/*
 * Room access to the two bookmark tables, each keyed by mcId.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkCoreEntity
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkMetaEntity

@Dao
interface PodcastBookmarkCoreDao {
    /**
     * Inserts the row or, when its mcId exists, replaces it, so saving twice keeps one row with
     * the newer savedAt.
     */
    @Upsert
    suspend fun upsert(entity: PodcastBookmarkCoreEntity)

    @Query("DELETE FROM podcast_bookmark WHERE mcId = :mcId")
    suspend fun delete(mcId: String)

    /**
     * SQL EXISTS yields 1 or 0, which Room reads as a Boolean.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM podcast_bookmark WHERE mcId = :mcId)")
    suspend fun exists(mcId: String): Boolean
}

@Dao
interface PodcastBookmarkMetaDao {
    @Upsert
    suspend fun upsert(entity: PodcastBookmarkMetaEntity)

    @Query("DELETE FROM podcast_bookmark_meta WHERE mcId = :mcId")
    suspend fun delete(mcId: String)
}
