/*
 * Describes the JSON of one audio item for kotlinx.serialization. Only the data object and its id
 * are required. Every other field has a default, so a missing key decodes to an empty string,
 * zero, Free access or null instead of failing.
 */
package nl.garnolin.mcdpg.amalia.audio.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory

/**
 * An audio item of the world API (a podcast episode or a spoken article); [data] holds its
 * MyChannels id and what a player shows and plays.
 */
@Serializable
data class AmaliaAudioItemResponse(
    val data: Data,
    val metadata: Metadata? = null,
    @SerialName("share_info")
    val shareInfo: ShareInfo = ShareInfo(),
) {
    /**
     * Missing fields take these defaults. For example, a missing duration_ms decodes to 0 and a
     * missing content_access_category decodes to Free.
     */
    @Serializable
    data class Data(
        val id: String,
        val title: String = "",
        @SerialName("audio_url")
        val audioUrl: String = "",
        @SerialName("duration_ms")
        val durationMs: Long = 0,
        val desc: String = "",
        @SerialName("desc_html")
        val descHtml: String = "",
        @SerialName("content_access_category")
        val contentAccessCategory: ContentAccessCategory = ContentAccessCategory.Free,
        @SerialName("image_url")
        val imageUrl: String? = null,
        val season: Int = 0,
        val episode: Int = 0,
        @SerialName("published_at_ms")
        val publishedAtMs: Long = 0,
        @SerialName("show_title")
        val showTitle: String? = null,
        @SerialName("tts_disclaimer")
        val ttsDisclaimer: AmaliaTtsDisclaimerResponse? = null,
    )

    /**
     * articleUrn is null when the key or the whole metadata object is absent.
     */
    @Serializable
    data class Metadata(
        @SerialName("article_urn")
        val articleUrn: String? = null,
    )

    /**
     * A missing share_info decodes to a ShareInfo with an empty url.
     */
    @Serializable
    data class ShareInfo(
        val url: String = "",
    )
}
