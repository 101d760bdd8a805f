package nl.garnolin.mcdpg.amalia.video.data.repository

import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.data.api.AdTagApi
import nl.garnolin.mcdpg.amalia.video.data.api.dto.AmaliaVideoAdTagRequest

/** The ad tag URL of a production's pre-roll; null when the ad server gives none. */
class AmaliaAdRepository internal constructor(private val adTagApi: AdTagApi) {
    suspend fun getVideoAdTagUrl(request: AmaliaVideoAdTagRequest): AmaliaResult<String?> =
        when (val result = adTagApi.getVideoAdTag(request)) {
            is AmaliaResult.Failure -> result
            is AmaliaResult.Success -> AmaliaResult.Success(result.value.url)
        }
}
