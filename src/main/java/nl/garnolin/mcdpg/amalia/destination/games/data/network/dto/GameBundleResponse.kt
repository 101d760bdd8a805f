/*
 * Serializable shapes of a bundle page. Fields with defaults may be absent from the JSON. Fields
 * without them, such as titles, ids and icons, must be present for decoding to succeed.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto

import kotlinx.serialization.Serializable

/**
 * A bundle's page as the games BFF sends it.
 */
@Serializable
data class GameBundleResponse(
    val title: String,
    val slug: String,
    val games: List<GameListItemResponse> = emptyList(),
)

@Serializable
data class GameListItemResponse(
    val id: String,
    val title: String,
    val subtitle: String = "",
    val icon: ImageResponse,
    val isPremium: Boolean = false,
)

@Serializable
data class ImageResponse(val src: String, val alt: String = "")
