/*
 * Turns a read of the whole listen history into an AmaliaResult.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.usecase

import kotlinx.coroutines.CancellationException
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/** The listen history, last played first; a failed read is a failure. */
class GetMediaHistoryUseCase(
    private val repository: PlayerHistoryRepository,
) {
    suspend operator fun invoke(): AmaliaResult<List<HistoryEntity>> =
        try {
            AmaliaResult.Success(repository.getHistory())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled caller is not reported as a failed
            // read.
            throw e
        } catch (e: Exception) {
            // Any other exception from the repository, such as a database error, becomes a
            // Failure.
            AmaliaResult.Failure(e)
        }
}
