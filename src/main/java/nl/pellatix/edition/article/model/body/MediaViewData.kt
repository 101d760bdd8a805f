package nl.pellatix.edition.article.model.body

/**
 * A video of the body, played inline.
 */
data class VideoViewData(
    override val blockId: String,
    val videoId: String,
    val configId: String?,
    val aspectRatio: Float,
) : BodyViewData()

/**
 * A podcast episode or playlist embedded in the body.
 */
sealed class PodcastViewData : BodyViewData() {
    data class Episode(override val blockId: String, val podcastId: String) : PodcastViewData()
    data class Playlist(override val blockId: String, val podcastSlug: String, val programSlug: String) : PodcastViewData()
}

/**
 * An HTML or social embed; [ConsentRequired] stands in for one the reader has not consented to.
 */
sealed class EmbedViewData : BodyViewData() {
    abstract val content: String

    data class ConsentRequired(override val blockId: String) : EmbedViewData() {
        override val content: String get() = ""
    }

    data class DefaultEmbedViewData(override val blockId: String, val value: String) : EmbedViewData() {
        override val content: String get() = value
    }
}
