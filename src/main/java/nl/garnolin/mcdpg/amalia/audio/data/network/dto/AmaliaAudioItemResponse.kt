package nl.garnolin.mcdpg.amalia.audio.data.network.dto

import kotlinx.serialization.Serializable

/**
 * An audio item of the world API; [data] holds its MyChannels id.
 */
@Serializable
data class AmaliaAudioItemResponse(
    val data: Data,
) {
    @Serializable
    data class Data(
        val id: String,
    )
}
