package nl.garnolin.mcdpg.amalia.destination.games.navigation

import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostData

/**
 * The back stack a route opens with, and the game to play at once (if any).
 */
data class NavAction(
    val destinations: List<NavigationDestination>,
    val gamePlayer: GamePlayerHostData? = null,
)
