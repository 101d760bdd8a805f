/*
 * Loads the explore, bundle, game details and publication pages through the BFF API. Each
 * successful response is turned into domain models, either with the injected converters or by
 * inline mapping. Every page load hands a failure back unchanged, so callers see the API's error
 * as it is. Recently played games come from the local database instead, after the migration use
 * case has run.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameBundleConverter
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameDetailsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamesExplore
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItem
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.GameListResponse
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundleDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.network.AmaliaGamesDestinationApi
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePlayerPublication
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabaseMigrationUsecase
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The pages of the games destination, from the games BFF.
 */
class AmaliaGamesDestinationRepository internal constructor(
    private val api: AmaliaGamesDestinationApi,
    private val bundleConverter: GameBundleConverter,
    private val detailsConverter: GameDetailsConverter,
    private val gameListItemConverter: GameListItemConverter,
    private val imageConverter: ImageConverter,
    private val recentlyPlayedDao: GamePublicationRecentlyPlayedDao,
    private val recentlyPlayedMigrationUsecase: RecentlyPlayedGameDatabaseMigrationUsecase,
) {

    /**
     * Featured lists and playlists share one conversion. Bundles are built inline because the home
     * page needs their id, subtitle and more-items flag, which the bundle converter's details
     * model does not carry. Every list keeps the response's order.
     */
    suspend fun loadExplore(): AmaliaResult<GamesExplore> =
        when (val result = api.getExplore()) {
            is AmaliaResult.Success -> AmaliaResult.Success(
                GamesExplore(
                    featured = result.value.featured.map { it.toGameList() }.toImmutableList(),
                    playlists = result.value.playlists.map { it.toGameList() }.toImmutableList(),
                    bundles = result.value.bundles.map {
                        // containsMoreItems is false whenever the response leaves out hasMore.
                        GameBundle(
                            id = it.id,
                            title = it.title,
                            subtitle = it.subtitle,
                            items = it.games.map(gameListItemConverter::convert).toImmutableList(),
                            containsMoreItems = it.hasMore,
                            trackingVariables = GameBundle.TrackingVariables(it.slug),
                        )
                    }.toImmutableList(),
                    news = result.value.news.map { NewsItem(it.title, it.label, it.url, imageConverter.convert(it.image)) }
                        .toImmutableList(),
                ),
            )
            is AmaliaResult.Failure -> result
        }

    /**
     * Used by both the featured and the playlist sections; the slug becomes the list's tracking
     * variable.
     */
    private fun GameListResponse.toGameList(): GameList = GameList(
        title = title,
        items = games.map(gameListItemConverter::convert).toImmutableList(),
        trackingVariables = GameList.TrackingVariables(slug),
    )

    /**
     * Only a success is converted; a failure keeps its error so the caller can report it.
     */
    suspend fun loadBundle(bundleId: String): AmaliaResult<GameBundleDetails> =
        when (val result = api.getBundle(bundleId)) {
            is AmaliaResult.Success -> AmaliaResult.Success(bundleConverter.convert(result.value))
            is AmaliaResult.Failure -> result
        }

    /**
     * The details converter clamps the selected variant index, so callers can index into the
     * variants whenever there is at least one.
     */
    suspend fun loadDetails(gameId: String): AmaliaResult<GameDetails> =
        when (val result = api.getDetails(gameId)) {
            is AmaliaResult.Success -> AmaliaResult.Success(detailsConverter.convert(result.value))
            is AmaliaResult.Failure -> result
        }

    /**
     * Orientation is compared ignoring case: "Landscape" or "LANDSCAPE" gives true, while
     * "portrait" (the response default) or any other value gives false. A publication without a
     * share URL shares its play URL.
     */
    suspend fun loadPublication(publicationId: String): AmaliaResult<GamePlayerPublication> =
        when (val result = api.getPublication(publicationId)) {
            is AmaliaResult.Success -> AmaliaResult.Success(
                with(result.value) {
                    GamePlayerPublication(
                        publicationId = id,
                        gameId = gameId,
                        gameTitle = gameTitle,
                        name = name,
                        url = url,
                        icon = imageConverter.convert(icon),
                        isLandscape = orientation.equals("landscape", ignoreCase = true),
                        isPremium = isPremium,
                        shareUrl = shareUrl ?: url,
                        publisher = publisher,
                        preroll = preroll,
                        midroll = midroll,
                    )
                },
            )
            is AmaliaResult.Failure -> result
        }

    /** The games played lately, the latest first (the older app's list moved in first). */
    suspend fun loadRecentlyPlayed(): List<RecentlyPlayedOptionItem> {
        // The migration runs on every call and before the read, so games moved in by it are
        // already in the table the DAO returns.
        recentlyPlayedMigrationUsecase()
        // Unlike the page loads, this returns a plain list rather than an AmaliaResult, in the
        // order the DAO gives.
        return recentlyPlayedDao.getAll().map {
            // The image is built straight from the stored source and alt columns, not through the
            // image converter.
            RecentlyPlayedOptionItem(gameId = it.gameId, title = it.gameTitle, details = it.publicationName, image = Image(it.imageSrc, it.imageAlt))
        }
    }
}
