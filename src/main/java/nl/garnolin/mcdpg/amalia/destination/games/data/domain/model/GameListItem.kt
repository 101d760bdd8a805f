package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/**
 * A game in a list of the hub (featured, playlist, bundle).
 */
data class GameListItem(
    val gameId: String,
    val title: String,
    val subtitle: String,
    val icon: Image,
    val isPremium: Boolean,
)
