package nl.garnolin.mcdpg.amalia.destination.games.player.ui.config

/**
 * The publication the games destination's player opens, with the parameters it starts with.
 */
data class AmaliaGamesDestinationPlayerConfig(val publicationId: String, val startParams: Map<String, Any>)
