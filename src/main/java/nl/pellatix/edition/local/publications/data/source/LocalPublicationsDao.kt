/*
 * Room DAO over the publications table that can insert with replace-on-conflict, read every row,
 * delete every row, or delete the rows matching one id.
 */
package nl.pellatix.edition.local.publications.data.source

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import nl.pellatix.edition.local.publications.data.model.LocalPublicationEntity

@Dao
internal interface LocalPublicationsDao {
    /**
     * Because publicationId is the primary key, inserting an existing id overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addLocalPublication(download: LocalPublicationEntity)

    @Query("SELECT * FROM local_publications_database")
    suspend fun getLocalPublications(): List<LocalPublicationEntity>

    @Query("DELETE FROM local_publications_database")
    suspend fun clearDatabase()

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM local_publications_database WHERE publicationId = :id")
    suspend fun removePublicationsById(id: String)
}
