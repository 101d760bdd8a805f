/*
 * Room database holding the two history tables, with a DAO for each.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryPositionDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryPositionEntity

/** The SDK's listen history: the played items and how far each was listened to. */
@Database(entities = [HistoryEntity::class, HistoryPositionEntity::class], version = 1, exportSchema = false)
abstract class MediaDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao

    abstract fun historyPositionDao(): HistoryPositionDao

    companion object {
        /**
         * Each call builds a new database object on the file amalia_media.db, and Room opens the
         * file on the first query. Changing an entity means raising version 1 here, because Room
         * checks the stored schema against it when opening.
         */
        fun create(context: Context): MediaDatabase =
            Room.databaseBuilder(context, MediaDatabase::class.java, "amalia_media.db").build()
    }
}
