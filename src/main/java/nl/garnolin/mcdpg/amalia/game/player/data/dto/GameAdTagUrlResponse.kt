/*
 * Serializable holder for a single ad tag URL string, mapped by kotlinx.serialization.
 */
package nl.garnolin.mcdpg.amalia.game.player.data.dto

import kotlinx.serialization.Serializable

@Serializable
public data class GameAdTagUrlResponse(
    val url: String
)
