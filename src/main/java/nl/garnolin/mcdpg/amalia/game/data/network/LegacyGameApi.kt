/*
 * Builds URLs from the client's base URL and fetches them with the client's Ktor instance,
 * decoding the bodies into response DTOs. Both calls go through bodyOrNull, which turns only a 404
 * status into null. Every other status is handed to body() for decoding.
 */
package nl.garnolin.mcdpg.amalia.game.data.network

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import nl.garnolin.mcdpg.amalia.game.data.network.dto.LegacyGameListResponse
import nl.garnolin.mcdpg.amalia.game.data.network.dto.LegacyGameResponse
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaUrlParametersBuilder

/**
 * The games API: a game by id, and the games of a genre. A missing game or genre answers null.
 */
class LegacyGameApi(private val httpClient: AmaliaHttpClient) {

    /**
     * For example, gameId "abc" requests the base URL followed by /v1/games/abc.
     */
    suspend fun getGame(gameId: String): LegacyGameResponse? =
        httpClient.ktorClient.get(httpClient.baseUrl + "/v1/games/$gameId").bodyOrNull()

    /**
     * parameters lets the caller add query parameters through AmaliaUrlParametersBuilder, and the
     * default adds none.
     */
    suspend fun getGenreGames(
        genreId: String,
        parameters: (AmaliaUrlParametersBuilder) -> Unit = {},
    ): LegacyGameListResponse? =
        httpClient.ktorClient.get(AmaliaUrlParametersBuilder.build(httpClient.baseUrl + "/v1/genres/$genreId/games", parameters))
            .bodyOrNull()

    /**
     * T is reified so that body() knows which DTO to decode into, and a reified type parameter
     * requires the function to be inline.
     */
    private suspend inline fun <reified T> HttpResponse.bodyOrNull(): T? =
        if (status == HttpStatusCode.NotFound) null else body()
}
