/*
 * Room row holding one lastSync value per date, since date is the primary key.
 */
package net.pellatix.watchmen.epg.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "synchronization"
)
internal data class SynchronizationEntry(
    @PrimaryKey val date: Long,
    val lastSync: Long,
)
