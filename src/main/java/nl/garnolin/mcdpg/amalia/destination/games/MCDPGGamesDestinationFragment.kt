/*
 * Hosts the games destination in a fragment whose ROUTE argument supplies the route. onCreateView
 * returns a ComposeView that renders MCDPGGamesDestination with no reselect events and the
 * fragment's own onFinish.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import kotlinx.coroutines.flow.emptyFlow

import nl.garnolin.mcdpg.amalia.destination.common.ui.MCDPGDestinationFragment
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute

class MCDPGGamesDestinationFragment : MCDPGDestinationFragment() {

    // Read from the fragment arguments on first access
    val route: MCDPGGamesDestinationRoute by lazy {
        // Both missing arguments and a ROUTE of another type end in IllegalArgumentException on
        // first access, which happens inside setContent.
        val args = arguments ?: throw IllegalArgumentException("No arguments passed")
        val value = args.get("ROUTE")
        try {
            value as MCDPGGamesDestinationRoute
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("ROUTE argument is required.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            MCDPGGamesDestination(
                route,
                emptyFlow<Any>(),
                onFinish = this::onFinish,
            )
        }

        return composeView
    }
}
