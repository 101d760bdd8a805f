package nl.garnolin.mcdpg.amalia.podcast.data.model.domain

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory
import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * Serialized with kotlinx.serialization, so renaming a property changes its key in stored or
 * transmitted data. ShareInfo and ContentAccessCategory must also be serializable for this to
 * compile. Only imageUrl and showTitle may be absent or null.
 */
@Serializable
public data class AmaliaPodcastEpisode(
    /**
     * Media Console ID
     */
    val mcId: String,
    /**
     * Title of the clip
     */
    val title: String,
    /**
     * Image URL associated with the clip
     */
    val imageUrl: String?,
    /**
     * Description of the clip
     */
    val description: String,
    /**
     * HTML Description of the clip
     */
    val descriptionHtml: String,
    /**
     * Season the podcastEpisode belongs to.
     */
    val season: Int,
    /**
     * PodcastEpisode number within the season.
     */
    val episode: Int,
    /**
     * Duration of the clip in millis
     */
    val durationMillis: Long,
    /**
     * Time since epoch in millis when the podcastEpisode was published
     */
    val publicationTimeStampMillis: Long,
    /**
     * Share info.
     */
    val shareInfo: ShareInfo,
    /**
     * URL of the podcastEpisode to be played.
     */
    val audioUrl: String,
    /**
     * The [ContentAccessCategory] of this item
     */
    val contentAccessCategory: ContentAccessCategory,
    /**
     * Title of the show the podcastEpisode belongs to.
     */
    val showTitle: String?
)
