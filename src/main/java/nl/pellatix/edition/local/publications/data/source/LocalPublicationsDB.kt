/*
 * Room database for downloaded publications. Room generates the implementation of both this class
 * and its DAO.
 */
package nl.pellatix.edition.local.publications.data.source

import androidx.room.Database
import androidx.room.RoomDatabase
import nl.pellatix.edition.local.publications.data.model.LocalPublicationEntity

/**
 * The Room database of downloaded publications (table local_publications_database).
 */
@Database(entities = [LocalPublicationEntity::class], version = 1, exportSchema = false)
abstract class LocalPublicationsDB : RoomDatabase() {
    /**
     * The only access to the publications table. A schema change needs a higher version number.
     */
    internal abstract fun localPublicationsDao(): LocalPublicationsDao
}
