package nl.garnolin.mcdpg.amalia.media.data.playback.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A played item of the listen history, by its history key; [lastModified] is when it was last played. */
@Entity(tableName = "history")
data class HistoryEntity(
    @PrimaryKey val key: String,
    val type: String,
    val mediaId: String,
    val title: String?,
    val imageUrl: String?,
    val lastModified: Long,
)
