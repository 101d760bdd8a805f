/*
 * Wraps both history DAOs and runs every database call on the IO dispatcher. Each position getter
 * reads the row again, so calling several of them means several queries.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryPositionDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryPositionEntity

/** The listen history: which items were played, and how far each was listened to. */
class PlayerHistoryRepository(
    private val historyPositionDao: HistoryPositionDao,
    private val historyDao: HistoryDao,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun addItem(entity: HistoryEntity) = withContext(ioDispatcher) { historyDao.upsert(entity) }

    /** The played items, last played first. */
    suspend fun getHistory(): List<HistoryEntity> = withContext(ioDispatcher) { historyDao.getAll() }

    suspend fun savePosition(key: String, position: Long, duration: Long, completed: Boolean) =
        withContext(ioDispatcher) {
            // The upsert replaces any earlier row for the key and stamps it with the current time.
            historyPositionDao.upsert(HistoryPositionEntity(key, position, duration, completed, System.currentTimeMillis()))
        }

    suspend fun getSavedProgressPosition(key: String): Long? = getPosition(key)?.position

    /** The listened part (0 to 1) of the item; 0 when nothing is saved or its duration is unknown. */
    suspend fun getSavedProgressFraction(key: String): Float {
        val saved = getPosition(key) ?: return 0f
        // A zero or negative duration counts as unknown, which also avoids dividing by zero.
        if (saved.duration <= 0) return 0f
        // 30,000 of 120,000 ms gives 0.25; a position past the duration is clamped to 1.
        return (saved.position.toFloat() / saved.duration).coerceIn(0f, 1f)
    }

    /**
     * Returns false when nothing is saved for the key.
     */
    suspend fun hasBeenCompleted(key: String): Boolean = getPosition(key)?.completed == true

    /**
     * A duration of zero or less reads as null.
     */
    suspend fun getDurationOrNull(key: String): Long? = getPosition(key)?.duration?.takeIf { it > 0 }

    private suspend fun getPosition(key: String): HistoryPositionEntity? = withContext(ioDispatcher) { historyPositionDao.get(key) }
}
