package nl.garnolin.mcdpg.amalia.destination.games.feature.home.event

import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.TrackingListType

/**
 * A game tapped in a list: which game, where in the list, and which list.
 */
data class GameClickEvent(val gameId: String, val indexInList: Int, val listType: TrackingListType)
