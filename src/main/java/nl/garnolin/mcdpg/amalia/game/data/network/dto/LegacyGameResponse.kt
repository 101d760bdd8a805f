package nl.garnolin.mcdpg.amalia.game.data.network.dto

import kotlinx.serialization.Serializable

/**
 * A game of the games API: where it is played and how it is shown and shared.
 */
@Serializable
data class LegacyGameResponse(
    val id: String,
    val title: String,
    val url: String,
    val thumbnailUrl: String = "",
    val publisher: String = "",
    val shareUrl: String? = null,
    val orientation: String = "portrait",
    val prerollEnabled: Boolean = false,
    val midrollEnabled: Boolean = false,
)

/** A page of games, such as the latest games of a genre. */
@Serializable
data class LegacyGameListResponse(val items: List<LegacyGameResponse> = emptyList())
