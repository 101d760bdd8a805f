package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

/** A game tapped in a featured swimlane, with its place and the list's slug. */
data class FeaturedGameClickEvent(val gameId: String, val indexInList: Int, val featuredListSlug: String)
