/*
 * Loads the audio config with one GET on the AmaliaHttpClient's base url. It reports the outcome
 * as an AmaliaResult instead of throwing.
 */
package nl.garnolin.mcdpg.amalia.audio.data.network

import io.ktor.client.call.body
import io.ktor.client.request.get
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaAudioConfigResponse
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The audio config (premium decorations) of the podcast API.
 */
internal class AmaliaAudioConfigApi(private val httpClient: AmaliaHttpClient) {

    /**
     * Returns Success with the decoded body or a Failure. Only cancellation escapes as an
     * exception.
     */
    suspend fun getConfig(): AmaliaResult<AmaliaAudioConfigResponse> = try {
        AmaliaResult.Success(httpClient.ktorClient.get(httpClient.baseUrl + "/v1/config").body())
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled coroutine is not reported as a failed fetch.
        throw e
    } catch (e: Exception) {
        // IO errors become the shared NetworkError, so callers can tell a lost connection from
        // other errors. Any other exception is passed on unchanged.
        AmaliaResult.Failure(if (e is IOException) AmaliaNetworkException.NetworkError else e)
    }
}
