package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto

import kotlinx.serialization.Serializable

/**
 * A publication to play as the games BFF sends it: its game, the page to load, and how to show,
 * share and advertise it.
 */
@Serializable
data class GamePlayerPublicationResponse(
    val id: String,
    val gameId: String,
    val gameTitle: String,
    val name: String,
    val url: String,
    val icon: ImageResponse,
    val orientation: String = "portrait",
    val isPremium: Boolean = false,
    val shareUrl: String? = null,
    val publisher: String = "",
    val preroll: Boolean = false,
    val midroll: Boolean = false,
)
