/*
 * Holds the fields of one clip, read from JSON whose keys start with a capital letter, with Gson's
 * SerializedName tying each key to a Kotlin property. Every constructor parameter has a default,
 * so nested values such as the Chapter list, Monetization and RecordingMetadata need not be given
 * when a Clip is built by hand.
 */
package be.pellatix.podcast.model

import com.google.gson.annotations.SerializedName

/**
 * Episode and season default to Int.MIN_VALUE rather than null, which keeps a value that was never
 * given apart from an explicit null: Clip() has episode Int.MIN_VALUE, while Clip(episode = null)
 * has null. Lists default to empty lists, and most strings default to empty strings.
 */
data class Clip(
    @SerializedName("AudioUrl")
    val audioUrl: String = "",
    @SerializedName("Chapters")
    val chapters: List<Chapter> = listOf(),
    @SerializedName("ContentRating")
    val contentRating: String = "",
    @SerializedName("Description")
    val description: String = "",
    @SerializedName("DescriptionHtml")
    val descriptionHtml: String = "",
    @SerializedName("DurationSeconds")
    val durationSeconds: Double = 0.0,
    @SerializedName("EmbedUrl")
    val embedUrl: String = "",
    @SerializedName("Episode")
    val episode: Int? = Int.MIN_VALUE,
    @SerializedName("EpisodeType")
    val episodeType: String = "",
    @SerializedName("Id")
    val id: String = "",
    @SerializedName("ImageUrl")
    val imageUrl: String = "",
    @SerializedName("ImportedId")
    val importedId: String? = null,
    @SerializedName("Monetization")
    val monetization: Monetization = Monetization(),
    @SerializedName("PlaylistIds")
    val playlistIds: List<String> = listOf(),
    @SerializedName("ProgramId")
    val programId: String = "",
    @SerializedName("PublishState")
    val publishState: String = "",
    @SerializedName("PublishedAudioSizeInBytes")
    val publishedAudioSizeInBytes: Int = 0,
    @SerializedName("PublishedUrl")
    val publishedUrl: String = "",
    @SerializedName("PublishedUtc")
    val publishedUtc: String = "",
    @SerializedName("RecordingMetadata")
    val recordingMetadata: RecordingMetadata? = null,
    @SerializedName("Season")
    val season: Int? = Int.MIN_VALUE,
    @SerializedName("ShareUrl")
    val shareUrl: String? = "",
    @SerializedName("Slug")
    val slug: String = "",
    @SerializedName("State")
    val state: String = "",
    @SerializedName("Tags")
    val tags: List<String> = listOf(),
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("VideoUrl")
    val videoUrl: String = "",
    @SerializedName("Visibility")
    val visibility: String = ""
)
