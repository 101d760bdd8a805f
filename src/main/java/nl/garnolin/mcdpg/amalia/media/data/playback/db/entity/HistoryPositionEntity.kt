package nl.garnolin.mcdpg.amalia.media.data.playback.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** How far an item was listened to, by its history key. */
@Entity(tableName = "history_position")
data class HistoryPositionEntity(
    @PrimaryKey val key: String,
    val position: Long,
    val duration: Long,
    val completed: Boolean,
    val lastModified: Long,
)
