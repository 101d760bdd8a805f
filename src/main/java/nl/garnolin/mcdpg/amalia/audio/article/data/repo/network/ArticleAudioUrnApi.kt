package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network

import io.ktor.client.call.body
import io.ktor.client.request.get
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.model.ArticleAudioUrnDto
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The spoken versions of articles, by article urn, on the TTS API.
 */
internal class ArticleAudioUrnApi(private val httpClient: AmaliaHttpClient) {
    /** The clip of [articleUrn]; an IOException becomes a NetworkError. */
    suspend fun getArticleAudio(articleUrn: String): AmaliaResult<ArticleAudioUrnDto> = try {
        AmaliaResult.Success(httpClient.ktorClient.get(httpClient.baseUrl + "/v1/audio/urn/$articleUrn").body())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AmaliaResult.Failure(if (e is IOException) AmaliaNetworkException.NetworkError else e)
    }
}
