package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the legacy game overlay opens: one game, or a genre of games.
 */
sealed class MCDPGGameOverlayId : Parcelable {
    abstract val id: String

    @Parcelize
    data class Game(override val id: String) : MCDPGGameOverlayId()

    @Parcelize
    data class Genre(override val id: String) : MCDPGGameOverlayId()
}
