/*
 * Runs each bookmark store operation on the given IO dispatcher and wraps it in runCatching, so a
 * thrown database error comes back as a failed Result instead of reaching the caller.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.provider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkCoreDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkMetaDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.mapper.PodcastBookmarkMapper
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastEpisode
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastRepository

/**
 * The bookmark store: saves, removes and looks up episodes off the main thread. A failing store
 * answers with a failed Result.
 */
class AmaliaPodcastBookmarkProvider(
    private val coreDao: PodcastBookmarkCoreDao,
    private val metaDao: PodcastBookmarkMetaDao,
    private val mapper: PodcastBookmarkMapper,
    private val podcastRepository: AmaliaPodcastRepository,
    private val dispatcherIo: CoroutineDispatcher,
) {
    suspend fun add(episode: AmaliaPodcastEpisode): Result<Unit> = withContext(dispatcherIo) {
        runCatching {
            // The meta row goes in first and the core row, which isSaved reads, goes in last, so a
            // failed meta write leaves the episode not counted as saved.
            metaDao.upsert(mapper.toMetaEntity(episode))
            coreDao.upsert(mapper.toCoreEntity(episode, System.currentTimeMillis()))
        }
    }

    suspend fun remove(mcId: String): Result<Unit> = withContext(dispatcherIo) {
        runCatching {
            // The core row goes first, so the episode stops counting as saved even if the meta
            // delete then fails.
            coreDao.delete(mcId)
            metaDao.delete(mcId)
        }
    }

    suspend fun isSaved(mcId: String): Result<Boolean> = withContext(dispatcherIo) { runCatching { coreDao.exists(mcId) } }
}
