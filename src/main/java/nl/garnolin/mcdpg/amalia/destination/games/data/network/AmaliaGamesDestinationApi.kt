/*
 * A thin wrapper over the BFF HTTP client: each function issues one GET on a games-destination
 * path and returns the client's result. The type that result is decoded into comes from the
 * function's declared return type.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network

import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClient
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.GameBundleResponse
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.GameDetailsResponse
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.GamePlayerPublicationResponse
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.GamesExploreResponse
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The games BFF's pages of the games destination.
 */
internal class AmaliaGamesDestinationApi(private val client: AmaliaBffHttpClient) {

    suspend fun getExplore(): AmaliaResult<GamesExploreResponse> =
        client.get("/games-destination/explore")

    /**
     * The id is placed into the path as given, so it must already be a valid path segment.
     */
    suspend fun getBundle(bundleId: String): AmaliaResult<GameBundleResponse> =
        client.get("/games-destination/bundles/$bundleId")

    suspend fun getDetails(gameId: String): AmaliaResult<GameDetailsResponse> =
        client.get("/games-destination/games/$gameId")

    suspend fun getPublication(publicationId: String): AmaliaResult<GamePlayerPublicationResponse> =
        client.get("/games-destination/publications/$publicationId")
}
