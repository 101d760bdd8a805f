package nl.garnolin.mcdpg.amalia.destination.games.tracking.home

/**
 * The kind of list a game was tapped in, with the list's slug.
 */
sealed interface TrackingListType {
    data class Featured(val slug: String) : TrackingListType

    data class Bundle(val slug: String) : TrackingListType

    data class Playlist(val slug: String) : TrackingListType

    data object RecentlyPlayed : TrackingListType
}
