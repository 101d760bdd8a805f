package nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the player closed: normally, or with an error to show on the page it returns to.
 */
sealed interface AmaliaGamesDestinationPlayerResult : Parcelable {

    @Parcelize
    data object Success : AmaliaGamesDestinationPlayerResult

    sealed interface Error : AmaliaGamesDestinationPlayerResult {

        /** The publication is no longer playable. */
        @Parcelize
        data class GamePublicationGone(val title: String, val message: String, val cta: String) : Error
    }
}
