package nl.garnolin.mcdpg.amalia.podcast.data.intent

import nl.garnolin.mcdpg.amalia.ext.isPremium
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlaybackType
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

sealed interface AmaliaPodcastIntentResolveResult {
    data class Success(val playable: AmaliaAudioPlayable) : AmaliaPodcastIntentResolveResult
    data class Failure(val exception: Throwable) : AmaliaPodcastIntentResolveResult
}

/**
 * Turns an [AmaliaPodcastIntent] into the playable of its episode, fetched from the world API.
 */
class AmaliaPodcastIntentResolver(
    private val podcastRepository: AmaliaPodcastRepository,
) {
    suspend fun resolve(intent: AmaliaPodcastIntent): AmaliaPodcastIntentResolveResult =
        when (val result = podcastRepository.getPodcastEpisode(intent.id)) {
            is AmaliaResult.Failure -> AmaliaPodcastIntentResolveResult.Failure(result.e)
            is AmaliaResult.Success -> with(result.value) {
                AmaliaPodcastIntentResolveResult.Success(
                    AmaliaAudioPlayable(
                        mediaId = mcId,
                        queueId = null,
                        trackingId = mcId,
                        authCheckId = mcId,
                        url = audioUrl,
                        imageUrl = imageUrl,
                        title = title,
                        subtitle = showTitle,
                        isPremium = contentAccessCategory.isPremium,
                        isLive = false,
                        publicationTimestamp = publicationTimeStampMillis,
                        shareInfo = shareInfo,
                        descriptionHtml = descriptionHtml,
                        isPremiumPlaceholder = false,
                        seriesName = showTitle,
                        disclaimer = null,
                        type = AmaliaAudioPlaybackType.Podcast,
                        trackingParameters = intent.trackingParameters,
                    ),
                )
            }
        }
}
