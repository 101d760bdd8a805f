package nl.garnolin.mcdpg.amalia.destination.games.navigation

import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostData

/**
 * Turns a route into the back stack the destination opens with: home alone, or the details of one
 * game on its own (with its publication's player opened at once when the route names one).
 */
class NavigationDestinationBackstackFactory {

    fun createBackstack(route: MCDPGGamesDestinationRoute): NavAction = when (route) {
        MCDPGGamesDestinationRoute.Home -> NavAction(listOf(NavigationDestination.Home))
        is MCDPGGamesDestinationRoute.Details.Standalone -> NavAction(
            destinations = listOf(
                NavigationDestination.Details(route.id.gameId, NavigationDestination.Details.Variant.Standalone),
            ),
            gamePlayer = route.id.publication?.let { GamePlayerHostData(it.id, it.params) },
        )
    }
}
