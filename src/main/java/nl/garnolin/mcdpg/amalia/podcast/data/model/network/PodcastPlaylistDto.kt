package nl.garnolin.mcdpg.amalia.podcast.data.model.network

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaAudioItemResponse
import nl.garnolin.mcdpg.amalia.model.Image

/**
 * A podcast playlist of the world API with its episodes.
 */
@Serializable
data class PodcastPlaylistDto(
    val title: String = "",
    val description: String = "",
    val image: Image = Image(""),
    val episodes: List<AmaliaAudioItemResponse> = emptyList(),
)
