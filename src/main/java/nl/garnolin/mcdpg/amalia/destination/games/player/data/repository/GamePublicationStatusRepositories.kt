/*
 * Two thin repositories pass the games' progress and result entities to their DAOs, keyed by
 * publication id. Each save hands the entity straight to the DAO's insert, and each get returns
 * the DAO's row for that id.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.data.repository

import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultEntity

/** The progress that the games reported last, by publication. */
class GamePublicationProgressRepository(private val dao: GamePublicationProgressDao) {
    suspend fun save(progress: GamePublicationProgressEntity) = dao.insert(progress)

    /**
     * Null means no progress has been stored for this publication.
     */
    suspend fun get(publicationId: String): GamePublicationProgressEntity? = dao.get(publicationId)
}

/** The results that the games reported last, by publication. */
class GamePublicationResultRepository(private val dao: GamePublicationResultDao) {
    suspend fun save(result: GamePublicationResultEntity) = dao.insert(result)

    /**
     * Null means no result has been stored for this publication.
     */
    suspend fun get(publicationId: String): GamePublicationResultEntity? = dao.get(publicationId)
}
