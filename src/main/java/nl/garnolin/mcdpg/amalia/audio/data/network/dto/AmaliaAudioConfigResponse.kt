/*
 * Describes the JSON body of the audio configuration response, decoded with kotlinx.serialization
 * under snake_case key names.
 */
package nl.garnolin.mcdpg.amalia.audio.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AmaliaAudioConfigResponse(
    @SerialName("premium_audio_decoration")
    val premiumAudioDecoration: PremiumAudioDecoration? = null
) {
    /**
     * Both strings default to null, so absent keys still decode without error.
     */
    @Serializable
    data class PremiumAudioDecoration(
        @SerialName("podcast_episode")
        val podcastEpisode: String? = null,
        @SerialName("spoken_article")
        val spokenArticle: String? = null
    )
}
