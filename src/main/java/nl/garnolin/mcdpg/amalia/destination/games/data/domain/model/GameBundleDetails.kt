package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/**
 * A bundle's own page: all its games.
 */
data class GameBundleDetails(
    val title: String,
    val items: ImmutableList<GameListItem>,
    val trackingVariables: GameBundle.TrackingVariables,
)
