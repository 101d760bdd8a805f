/*
 * Stores one downloaded-publication record per row: a date string plus a publication id that is
 * both the primary key and uniquely indexed, so each id appears at most once.
 */
package nl.pellatix.edition.local.publications.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "local_publications_database",
    indices = [Index(value = arrayOf("publicationId"), unique = true)],
)
data class LocalPublicationEntity(
    @ColumnInfo(name = "date")
    val date: String,
    @PrimaryKey
    @ColumnInfo(name = "publicationId")
    val publicationId: String,
)
