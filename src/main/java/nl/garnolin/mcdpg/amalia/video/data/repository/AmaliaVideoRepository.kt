/*
 * A thin pass-through over VideoApi: both calls hand back the API's AmaliaResult unchanged, with
 * no caching or mapping of their own.
 */
package nl.garnolin.mcdpg.amalia.video.data.repository

import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.data.api.VideoApi
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaEmbedRecommendations
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction

/** Video productions and their recommendations from the world API. */
class AmaliaVideoRepository internal constructor(private val videoApi: VideoApi) {
    /**
     * forBackground defaults to false and is passed on as it is, together with the playback
     * options.
     */
    suspend fun getEmbed(
        videoId: String,
        options: MCDPGVideoPlaybackOptions,
        forBackground: Boolean = false,
    ): AmaliaResult<AmaliaVideoProduction> = videoApi.getEmbed(videoId, options, forBackground)

    /**
     * Takes only the video id; no playback options are sent.
     */
    suspend fun getEmbedRecommendations(videoId: String): AmaliaResult<AmaliaEmbedRecommendations> =
        videoApi.getEmbedRecommendations(videoId)
}
