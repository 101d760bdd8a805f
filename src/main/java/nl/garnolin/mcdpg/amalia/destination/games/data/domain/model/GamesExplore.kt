package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/**
 * The home page's explore lists: featured swimlanes, playlists, bundles and news.
 */
data class GamesExplore(
    val featured: ImmutableList<GameList>,
    val playlists: ImmutableList<GameList>,
    val bundles: ImmutableList<GameBundle>,
    val news: ImmutableList<NewsItem>,
)
