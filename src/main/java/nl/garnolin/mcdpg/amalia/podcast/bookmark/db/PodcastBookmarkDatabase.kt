/*
 * Room database over the bookmark file, with one table for the saved ids and one for the details
 * shown of each, both keyed by mcId.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkCoreDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkMetaDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkCoreEntity
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkMetaEntity

/** The podcast episodes the user saved. */
@Database(entities = [PodcastBookmarkCoreEntity::class, PodcastBookmarkMetaEntity::class], version = 1, exportSchema = false)
abstract class PodcastBookmarkDatabase : RoomDatabase() {
    /**
     * A row in this table is what makes an episode count as saved.
     */
    abstract fun coreDao(): PodcastBookmarkCoreDao

    abstract fun metaDao(): PodcastBookmarkMetaDao

    companion object {
        /**
         * Each call builds a new database object over the same file name.
         */
        fun create(context: Context): PodcastBookmarkDatabase =
            Room.databaseBuilder(context, PodcastBookmarkDatabase::class.java, "amalia_podcast_bookmark.db").build()
    }
}
