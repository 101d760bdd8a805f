package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaTtsDisclaimerResponse

/**
 * The TTS API's answer for an article urn: the clip read from it, if there is one.
 */
@Serializable
data class ArticleAudioUrnDto(
    val clip: Clip? = null,
) {
    @Serializable
    data class Clip(
        @SerialName("audio_url")
        val audioUrl: String? = null,
        @SerialName("duration_ms")
        val durationMs: Long? = null,
        val title: String? = null,
        @SerialName("description_html")
        val descriptionHtml: String? = null,
        @SerialName("tts_disclaimer")
        val ttsDisclaimer: AmaliaTtsDisclaimerResponse? = null,
    )
}
