package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/**
 * A titled list of games (a featured swimlane or a playlist).
 */
data class GameList(
    val title: String,
    val items: ImmutableList<GameListItem>,
    val trackingVariables: TrackingVariables,
) {
    data class TrackingVariables(val slug: String)
}
