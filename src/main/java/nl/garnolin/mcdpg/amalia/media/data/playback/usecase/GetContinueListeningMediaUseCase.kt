/*
 * Narrows the in-progress list to entries whose type is exactly "podcast", keeping their order.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.usecase

import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/** The podcast episodes to continue listening: those in progress, last played first. */
class GetContinueListeningMediaUseCase(
    private val getInProgressMediaUseCase: GetInProgressMediaUseCase,
) {
    /**
     * A Failure from the in-progress use case is passed on unchanged, and an empty list stays a
     * Success.
     */
    suspend operator fun invoke(): AmaliaResult<List<HistoryEntity>> =
        when (val inProgress = getInProgressMediaUseCase()) {
            is AmaliaResult.Success -> AmaliaResult.Success(inProgress.value.filter { it.type == "podcast" })
            is AmaliaResult.Failure -> inProgress
        }
}
