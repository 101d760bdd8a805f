package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/**
 * A publication as the player plays it: its game, its page, and how it is shown, shared and
 * advertised.
 */
data class GamePlayerPublication(
    val publicationId: String,
    val gameId: String,
    val gameTitle: String,
    val name: String,
    val url: String,
    val icon: Image,
    val isLandscape: Boolean,
    val isPremium: Boolean,
    val shareUrl: String,
    val publisher: String,
    val preroll: Boolean,
    val midroll: Boolean,
)
