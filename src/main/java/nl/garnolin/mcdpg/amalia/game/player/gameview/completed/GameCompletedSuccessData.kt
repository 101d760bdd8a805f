package nl.garnolin.mcdpg.amalia.game.player.gameview.completed

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource

/** What the completed screen shows, and its close button when there is one. */
data class GameCompletedSuccessData(
    val title: String,
    val subtitle: String,
    val iconImage: AmaliaImageResource,
    val close: Close?,
) {
    data class Close(val closeText: String, val onClose: () -> Unit)
}
