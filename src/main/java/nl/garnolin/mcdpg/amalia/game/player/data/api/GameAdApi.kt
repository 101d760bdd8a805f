/*
 * Asks the ad server for a game's ad tag URL and wraps the outcome in an AmaliaResult, so callers
 * branch on Success or Failure instead of catching exceptions.
 */
package nl.garnolin.mcdpg.amalia.game.player.data.api

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import nl.garnolin.mcdpg.amalia.game.player.data.dto.GameAdTagRequest
import nl.garnolin.mcdpg.amalia.game.player.data.dto.GameAdTagUrlResponse
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import kotlin.coroutines.cancellation.CancellationException

/** The ad server: the ad tag URL of a game's ad. */
class GameAdApi(private val httpClient: AmaliaHttpClient, private val settings: AmaliaSdkSettings) {
    /**
     * Posts the request as JSON to the base URL plus the ad tag path, then decodes the reply body
     * as the response type.
     */
    suspend fun getGameTag(body: GameAdTagRequest): AmaliaResult<GameAdTagUrlResponse> = try {
        AmaliaResult.Success(
            httpClient.ktorClient.post(httpClient.baseUrl + "/v1/games/adtag") {
                contentType(ContentType.Application.Json)
                setBody(body)
            }.body(),
        )
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the calling coroutine still cancels it, instead of becoming
        // a Failure.
        throw e
    } catch (e: Exception) {
        // Any other error, from the request or from reading its body, ends as a Failure.
        AmaliaResult.Failure(e)
    }
}
