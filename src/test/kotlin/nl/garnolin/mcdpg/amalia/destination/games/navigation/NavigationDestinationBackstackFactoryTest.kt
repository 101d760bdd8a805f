/*
 * Turns host routes into NavAction values with a factory that needs neither the SDK nor a server,
 * so each assertion compares whole NavAction values by equality. A game route always opens its
 * details page alone, in the standalone variant. A route that names a publication also carries
 * GamePlayerHostData, so that publication is played at once.
 */
package nl.garnolin.mcdpg.amalia.destination.games.navigation

import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostData
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The route the host opens the games destination with decides its first page, and whether a game
 * is played at once.
 */
class NavigationDestinationBackstackFactoryTest {

    private val factory = NavigationDestinationBackstackFactory()

    @Test
    fun aGameRouteOpensItsDetailsAloneAndPlaysTheNamedPublication() {
        val withPublication = MCDPGGamesDestinationRoute.Details.Standalone(
            MCDPGGamesDestinationRoute.Details.Id("sudoku", MCDPGGamesDestinationRoute.Details.Id.Publication("p7", mapOf("level" to "2"))),
        )
        val standalone = NavigationDestination.Details("sudoku", NavigationDestination.Details.Variant.Standalone)

        // The publication id and its parameter map pass unchanged into GamePlayerHostData, next to
        // a backstack that holds only the details page.
        assertEquals(NavAction(listOf(standalone), GamePlayerHostData("p7", mapOf("level" to "2"))), factory.createBackstack(withPublication))
        assertEquals(
            NavAction(listOf(standalone), null),
            factory.createBackstack(MCDPGGamesDestinationRoute.Details.Standalone(MCDPGGamesDestinationRoute.Details.Id("sudoku"))),
        )
        // Built with the backstack alone, so the second argument takes its default. This equals
        // what the factory returns for Home.
        assertEquals(NavAction(listOf(NavigationDestination.Home)), factory.createBackstack(MCDPGGamesDestinationRoute.Home))
    }
}
