package nl.garnolin.mcdpg.amalia.video.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaEmbedRecommendations
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction

/**
 * API for video endpoints.
 *
 * @property client HTTP client to use for requesting.
 */
internal class VideoApi(
    private val client: AmaliaHttpClient,
    private val deviceIdProvider: AmaliaDeviceIdProvider,
) {
    /**
     * Fetch video embed data with given [videoId], using the specified playback [options] and respecting if [forBackground] is true.
     *
     * @param videoId Id of the video to fetch the data for.
     * @param options Playback options for this video.
     * @param forBackground If true, return background videos.
     */
    suspend fun getEmbed(
        videoId: String,
        options: MCDPGVideoPlaybackOptions,
        forBackground: Boolean,
    ): AmaliaResult<AmaliaVideoProduction> {
        // The path starts with "/" and is appended to baseUrl as-is.
        val path = "/v1/embed/video/$videoId"

        // Every exception but a cancellation, body decoding errors included, becomes a Failure. Only
        // an IOException is replaced by NetworkError; anything else is returned unchanged.
        return try {
            val ktorClient: HttpClient = client.ktorClient
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + path)
            builder.method = HttpMethod.Get
            builder.accept(ContentType.Application.Json)
            // Options travel as the toTufTuf() string, and the flag as "true" or "false".
            AmaliaHttpClientBuilder(builder).urlParameters {
                with("options", options.toTufTuf())
                with("for_background", forBackground.toString())
            }
            val response = HttpStatement(builder, ktorClient).execute()
            val data = response.body<AmaliaVideoProduction>()
            AmaliaResult.Success(data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Stack traces are printed only when the install settings enable debug. The result is
            // the same either way.
            if (client.installSettings.debug) {
                e.printStackTrace()
            }

            AmaliaResult.Failure(if (e is IOException) AmaliaNetworkException.NetworkError else e)
        }
    }

    /**
     * Fetch embed recommendations for a video by id.
     *
     * @param videoId Id of the video to fetch the recommendations for.
     */
    suspend fun getEmbedRecommendations(videoId: String): AmaliaResult<AmaliaEmbedRecommendations> {
        // The recommender query is fixed inside the path rather than added through urlParameters.
        val path = "/v1/embed/video/$videoId/recommendations?recommender=avidci"

        return try {
            val ktorClient: HttpClient = client.ktorClient
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + path)
            builder.method = HttpMethod.Get
            builder.accept(ContentType.Application.Json)
            // Only this request sends the device id header. The embed request above sends none.
            AmaliaHttpClientBuilder(builder).headers {
                with("x-mychannels-device-id", deviceIdProvider.getDeviceId())
            }
            val response = HttpStatement(builder, ktorClient).execute()
            val data = response.body<AmaliaEmbedRecommendations>()
            AmaliaResult.Success(data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (client.installSettings.debug) {
                e.printStackTrace()
            }

            AmaliaResult.Failure(if (e is IOException) AmaliaNetworkException.NetworkError else e)
        }
    }
}
