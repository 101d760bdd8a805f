/*
 * Serializable shapes of the explore page. Each of the four sections defaults to an empty list, so
 * a section missing from the JSON becomes an empty domain list.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto

import kotlinx.serialization.Serializable

/**
 * The home page's explore lists as the games BFF sends them.
 */
@Serializable
data class GamesExploreResponse(
    val featured: List<GameListResponse> = emptyList(),
    val playlists: List<GameListResponse> = emptyList(),
    val bundles: List<HomeGameBundleResponse> = emptyList(),
    val news: List<NewsItemResponse> = emptyList(),
)

@Serializable
data class GameListResponse(val title: String, val slug: String, val games: List<GameListItemResponse> = emptyList())

/**
 * Beyond a plain list, a home bundle carries an id, a subtitle and a hasMore flag, which the
 * repository maps into GameBundle.
 */
@Serializable
data class HomeGameBundleResponse(
    val id: String,
    val title: String,
    val subtitle: String = "",
    val slug: String,
    val games: List<GameListItemResponse> = emptyList(),
    val hasMore: Boolean = false,
)

@Serializable
data class NewsItemResponse(val title: String, val label: String = "", val url: String, val image: ImageResponse)
