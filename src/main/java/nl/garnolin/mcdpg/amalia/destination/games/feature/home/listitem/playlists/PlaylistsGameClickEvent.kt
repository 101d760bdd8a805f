package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

/** A game tapped in a playlist, with its place and the playlist's slug. */
data class PlaylistsGameClickEvent(val gameId: String, val indexInList: Int, val playlistSlug: String)

/**
 * Two placeholder playlists of three games, drawn as skeletons while the playlists load.
 */
internal object PlaylistsSkeletonData {
    val playlists: ImmutableList<GameList> by lazy {
        List(2) { list ->
            GameList(
                title = AmaliaLoremIpsum.short,
                items = List(3) {
                    GameListItem("id$list$it", AmaliaLoremIpsum.short, AmaliaLoremIpsum.medium, Image("", ""), false)
                }.toImmutableList(),
                trackingVariables = GameList.TrackingVariables("slug$list"),
            )
        }.toImmutableList()
    }
}
