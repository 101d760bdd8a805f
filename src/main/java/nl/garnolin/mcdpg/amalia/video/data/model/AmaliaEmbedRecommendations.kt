package nl.garnolin.mcdpg.amalia.video.data.model

import kotlinx.serialization.Serializable

/**
 * The full response of a production embed recommendations action.
 *
 * @property recommendationId The unique identifier of the list of recommendations.
 * @property videos List of the [AmaliaVideoProduction] objects.
 */
@Serializable
data class AmaliaEmbedRecommendations(val recommendationId: String, val videos: List<AmaliaVideoProduction>)
