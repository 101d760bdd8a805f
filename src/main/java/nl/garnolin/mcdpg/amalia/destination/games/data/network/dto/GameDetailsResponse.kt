/*
 * Serializable shapes of a game's details page, decoded with kotlinx.serialization; absent
 * optional fields take their defaults.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto

import kotlinx.serialization.Serializable

/**
 * A game's details page as the games BFF sends it.
 */
@Serializable
data class GameDetailsResponse(
    val id: String,
    val resourceId: String = "",
    val title: String,
    val introduction: String = "",
    val logo: ImageResponse,
    val isPushSubscribed: Boolean = false,
    val selectedVariantIndex: Int = 0,
    val variants: List<GameVariantResponse> = emptyList(),
)

@Serializable
data class GameVariantResponse(val id: String, val name: String, val publications: List<GamePublicationResponse> = emptyList())

/**
 * A publication without isStateful counts as stateful, so it starts Idle. A missing largeIcon
 * stays null, and the details converter then reuses icon.
 */
@Serializable
data class GamePublicationResponse(
    val id: String,
    val name: String,
    val icon: ImageResponse,
    val largeIcon: ImageResponse? = null,
    val isStateful: Boolean = true,
    val isPremium: Boolean = false,
    val completionText: String = "",
)
