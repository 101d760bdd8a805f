/*
 * Entry composable for the games destination; passes route, reselect flow and finish callback on
 * to Root.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import androidx.compose.runtime.Composable

import kotlinx.coroutines.flow.Flow

import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute

@Composable
fun MCDPGGamesDestination(
    route: MCDPGGamesDestinationRoute,
    reselect: Flow<*>,
    onFinish: () -> Unit,
) {
    Root(route, reselect, onFinish)
}
