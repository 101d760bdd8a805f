package nl.garnolin.mcdpg.amalia.game.player.data.dto

import kotlinx.serialization.Serializable

/** What the ad server needs to choose the ad of a game. */
@Serializable
data class GameAdTagRequest(
    val url: String,
    val dmoi: String?,
    val publisherId: String,
    val tcString: String?,
    val ipAddressEncoded: String,
    val playerSessionId: String,
    val adfree: Boolean,
    val game: Game,
    val user: User,
) {
    @Serializable
    data class Game(val id: String, val gameTitle: String)

    @Serializable
    data class User(val advertisingId: String?, val dmpId: String?)
}
