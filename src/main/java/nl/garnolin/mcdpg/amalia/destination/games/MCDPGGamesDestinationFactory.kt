package nl.garnolin.mcdpg.amalia.destination.games

import androidx.core.os.bundleOf

import nl.garnolin.mcdpg.amalia.destination.common.ui.MCDPGDestinationFragment
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute

/**
 * The host's entry point to the games destination: a fragment that opens at the given route.
 */
class MCDPGGamesDestinationFactory {

    fun createDestinationFragment(route: MCDPGGamesDestinationRoute): MCDPGDestinationFragment =
        MCDPGGamesDestinationFragment().apply { arguments = bundleOf("ROUTE" to route) }
}
