/*
 * Posts an ad tag request as JSON to the client's base URL and wraps the parsed reply in an
 * AmaliaResult. Callers get a Failure value instead of an exception for network or parsing errors.
 */
package nl.garnolin.mcdpg.amalia.video.data.api

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.coroutines.cancellation.CancellationException
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.data.api.dto.AmaliaVideoAdTagRequest
import nl.garnolin.mcdpg.amalia.video.data.api.dto.AmaliaVideoAdTagResponse

/** The ad server: the ad tag URL of a video production's pre-roll. */
internal class AdTagApi(private val client: AmaliaHttpClient, private val settings: AmaliaSdkSettings) {
    suspend fun getVideoAdTag(request: AmaliaVideoAdTagRequest): AmaliaResult<AmaliaVideoAdTagResponse> = try {
        AmaliaResult.Success(
            client.ktorClient.post(client.baseUrl + "/v1/video/adtag") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }.body(),
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine still stops; the catch below would
        // otherwise turn it into a Failure.
        throw e
    } catch (e: Exception) {
        // The stack trace is printed only when settings.debug is set; the Failure is returned
        // either way.
        if (settings.debug) e.printStackTrace()
        AmaliaResult.Failure(e)
    }
}
