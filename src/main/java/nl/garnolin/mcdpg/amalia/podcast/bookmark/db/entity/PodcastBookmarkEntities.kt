package nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A saved episode, by its MyChannels id, and when it was saved. */
@Entity(tableName = "podcast_bookmark")
data class PodcastBookmarkCoreEntity(
    @PrimaryKey val mcId: String,
    val savedAt: Long,
)

/** What the bookmark list shows of a saved episode. */
@Entity(tableName = "podcast_bookmark_meta")
data class PodcastBookmarkMetaEntity(
    @PrimaryKey val mcId: String,
    val title: String,
    val showTitle: String?,
    val imageUrl: String?,
    val durationMillis: Long,
    val publicationTimeStampMillis: Long,
    val contentAccessCategory: String,
)
