/*
 * Turns a play request for a spoken article into a result the player can use. The resolver fetches
 * the article audio from the repository by the intent's id. It then maps the audio with the
 * intent's queue id and tracking parameters and wraps the outcome in a sealed result. On failure
 * it logs to the monitor and passes the same throwable on.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.intent

import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * There are exactly two outcomes, so a when over this type needs no else branch.
 */
sealed interface AmaliaArticleAudioIntentResolveResult {
    data class Success(val playable: AmaliaAudioPlayable) : AmaliaArticleAudioIntentResolveResult
    data class Failure(val exception: Throwable) : AmaliaArticleAudioIntentResolveResult
}

/**
 * Turns an [AmaliaArticleAudioIntent] into the playable of its spoken article; a failure is
 * reported to the monitor.
 */
internal class AmaliaArticleAudioIntentResolver(
    private val repository: AmaliaArticleAudioRepository,
    private val mapper: AmaliaArticleAudioMapper,
    private val monitor: Monitor,
) {
    /**
     * Suspends until the repository fetch completes.
     */
    suspend fun resolve(intent: AmaliaArticleAudioIntent): AmaliaArticleAudioIntentResolveResult =
        when (val result = repository.fetchArticleAudio(intent.id)) {
            is AmaliaResult.Success -> AmaliaArticleAudioIntentResolveResult.Success(
                mapper.toPlayable(result.value, intent.queueId, intent.trackingParameters),
            )
            is AmaliaResult.Failure -> {
                // The message includes the audio item id, so the failure can be traced to its
                // request.
                monitor.error("Failed to resolve article audio ${intent.id}", result.e)
                // The repository's throwable is passed on unwrapped, so callers can still test its
                // type.
                AmaliaArticleAudioIntentResolveResult.Failure(result.e)
            }
        }
}
