package nl.garnolin.mcdpg.amalia.destination.games.feature.player

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResult

/**
 * The player host's error to show (from the player's result), if any.
 */
data class GamePlayerHostViewState(val error: AmaliaGamesDestinationPlayerResult.Error? = null)
