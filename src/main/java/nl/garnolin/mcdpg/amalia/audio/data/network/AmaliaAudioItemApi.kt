package nl.garnolin.mcdpg.amalia.audio.data.network

import io.ktor.client.call.body
import io.ktor.client.request.get
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import nl.garnolin.mcdpg.amalia.audio.data.network.dto.AmaliaAudioItemResponse
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The audio items (podcast episodes, spoken articles) of the MyChannels world API.
 */
internal class AmaliaAudioItemApi(private val httpClient: AmaliaHttpClient) {

    /** The item with [audioItemId]; an IOException becomes a NetworkError. */
    suspend fun getAudioItem(audioItemId: String): AmaliaResult<AmaliaAudioItemResponse> = try {
        AmaliaResult.Success(httpClient.ktorClient.get(httpClient.baseUrl + "/v1/embed/audio/$audioItemId").body())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AmaliaResult.Failure(if (e is IOException) AmaliaNetworkException.NetworkError else e)
    }
}
