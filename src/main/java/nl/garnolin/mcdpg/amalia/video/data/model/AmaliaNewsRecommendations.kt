/*
 * Serializable pairing of a recommendation identifier with its recommended productions.
 */
package nl.garnolin.mcdpg.amalia.video.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AmaliaNewsRecommendations(
    val recommendationId: String,
    val productions: List<AmaliaNewsRecommendation>,
)
