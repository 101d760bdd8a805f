package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/**
 * A game the user played lately.
 */
data class RecentlyPlayedOptionItem(val gameId: String, val title: String, val details: String, val image: Image)
