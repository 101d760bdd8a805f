package nl.garnolin.mcdpg.amalia.destination.games.navigation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Where the games destination opens: its home page, or the details page of one game (standalone:
 * back from it finishes the destination), optionally playing one of its publications at once.
 */
sealed interface MCDPGGamesDestinationRoute : Parcelable {

    @Parcelize
    data object Home : MCDPGGamesDestinationRoute

    sealed interface Details : MCDPGGamesDestinationRoute {
        val id: Id

        @Parcelize
        data class Standalone(override val id: Id) : Details

        @Parcelize
        data class Id(val gameId: String, val publication: Publication? = null) : Parcelable {

            @Parcelize
            data class Publication(val id: String, val params: Map<String, String>) : Parcelable
        }
    }
}
