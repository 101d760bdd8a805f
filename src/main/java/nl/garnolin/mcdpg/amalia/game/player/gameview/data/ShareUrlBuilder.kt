package nl.garnolin.mcdpg.amalia.game.player.gameview.data

import nl.garnolin.mcdpg.amalia.network.client.AmaliaUrlParametersBuilder

/** The game's share link with the values the game asks to share as its query parameters. */
class ShareUrlBuilder {
    fun build(url: String, data: Map<String, String>): String =
        AmaliaUrlParametersBuilder.build(url) { builder -> data.forEach { (key, value) -> builder.with(key, value) } }
}
