/*
 * Converts a domain episode into the two bookmark rows and stores its access category as the enum
 * name.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.mapper

import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkCoreEntity
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkMetaEntity
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastEpisode

/** An episode as it is kept in the bookmark store. */
class PodcastBookmarkMapper(private val categoryMapper: ContentAccessCategoryMapper) {
    /**
     * savedAt comes from the caller, which passes the current wall-clock time in ms.
     */
    fun toCoreEntity(episode: AmaliaPodcastEpisode, savedAt: Long) = PodcastBookmarkCoreEntity(episode.mcId, savedAt)

    fun toMetaEntity(episode: AmaliaPodcastEpisode) = PodcastBookmarkMetaEntity(
        mcId = episode.mcId,
        title = episode.title,
        showTitle = episode.showTitle,
        imageUrl = episode.imageUrl,
        durationMillis = episode.durationMillis,
        publicationTimeStampMillis = episode.publicationTimeStampMillis,
        contentAccessCategory = categoryMapper.toStored(episode.contentAccessCategory),
    )
}

/** A content access category as stored, and back; an unknown stored value reads as free. */
class ContentAccessCategoryMapper {
    /**
     * The stored value is the enum name, so renaming an entry makes existing rows read back as
     * Free.
     */
    fun toStored(category: ContentAccessCategory): String = category.name

    /**
     * The match is exact and case sensitive.
     */
    fun fromStored(value: String): ContentAccessCategory =
        ContentAccessCategory.entries.firstOrNull { it.name == value } ?: ContentAccessCategory.Free
}
