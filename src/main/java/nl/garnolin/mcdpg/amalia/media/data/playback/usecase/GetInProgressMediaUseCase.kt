/*
 * Filters the listen history by saved position and completion, keeping the history's order and
 * passing its Failure on unchanged.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.usecase

import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/** The played items that were started and not completed, last played first. */
class GetInProgressMediaUseCase(
    private val getMediaHistoryUseCase: GetMediaHistoryUseCase,
    private val repository: PlayerHistoryRepository,
) {
    /**
     * Items without a saved position count as 0 and drop out. Each item costs up to two position
     * reads, and exceptions from those reads are thrown, not wrapped.
     */
    suspend operator fun invoke(): AmaliaResult<List<HistoryEntity>> =
        when (val history = getMediaHistoryUseCase()) {
            is AmaliaResult.Success -> AmaliaResult.Success(
                history.value.filter { (repository.getSavedProgressPosition(it.key) ?: 0) > 0 && !repository.hasBeenCompleted(it.key) },
            )
            is AmaliaResult.Failure -> history
        }
}
