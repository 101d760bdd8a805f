/*
 * Fetches one podcast playlist from the world API. It wraps the decoded body in an AmaliaResult,
 * so callers branch on success or failure instead of catching exceptions.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.api

import io.ktor.client.call.body
import io.ktor.client.request.get
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.podcast.data.model.network.PodcastPlaylistDto
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The podcast playlists of the MyChannels world API.
 */
class PodcastDataApi(private val httpClient: AmaliaHttpClient) {
    /** The playlist [endpoint] ("show-playlist"); an IOException becomes a NetworkError. */
    suspend fun getPlaylist(endpoint: String): AmaliaResult<PodcastPlaylistDto> = try {
        // The URL is the client's base URL plus "/v1/embed/playlist/" and the endpoint. For
        // "show-playlist" the request goes to base + "/v1/embed/playlist/show-playlist", and
        // body() decodes the reply into a PodcastPlaylistDto.
        AmaliaResult.Success(httpClient.ktorClient.get(httpClient.baseUrl + "/v1/embed/playlist/$endpoint").body())
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates and is not turned into a Failure.
        throw e
    } catch (e: Exception) {
        // IO errors become NetworkError; any other exception is kept as it is.
        AmaliaResult.Failure(if (e is IOException) AmaliaNetworkException.NetworkError else e)
    }
}
