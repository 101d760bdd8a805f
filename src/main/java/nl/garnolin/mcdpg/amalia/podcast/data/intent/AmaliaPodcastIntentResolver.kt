/*
 * Resolves a podcast intent in two steps. It fetches the episode by id from the repository, then
 * maps it to a player playable that carries the intent's tracking parameters. A repository failure
 * passes through with its exception unchanged.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.intent

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastMapper
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The outcome of resolve: either the playable or the exception that stopped it.
 */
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
    /**
     * Only intent.id is used for the lookup; the urn is not read. The mapper is created here, not
     * injected.
     */
    suspend fun resolve(intent: AmaliaPodcastIntent): AmaliaPodcastIntentResolveResult =
        when (val result = podcastRepository.getPodcastEpisode(intent.id)) {
            is AmaliaResult.Failure -> AmaliaPodcastIntentResolveResult.Failure(result.e)
            is AmaliaResult.Success -> AmaliaPodcastIntentResolveResult.Success(
                AmaliaPodcastMapper().toPlayable(result.value, intent.trackingParameters),
            )
        }
}
