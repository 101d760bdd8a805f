package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed

import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedEntityFactory

/**
 * Moves the older app's recently played games into the games destination's list (a game already
 * there keeps its newer row) and empties the older list.
 */
class RecentlyPlayedGameDatabaseMigrationUsecase(
    private val legacyDao: RecentlyPlayedGameDao,
    private val dao: GamePublicationRecentlyPlayedDao,
    private val entityFactory: GamePublicationRecentlyPlayedEntityFactory,
) {
    suspend operator fun invoke() {
        val legacy = legacyDao.getAll()
        if (legacy.isEmpty()) return
        legacy.filter { dao.count(it.gameId) == 0 }.forEach { dao.insert(entityFactory.create(it)) }
        legacyDao.deleteAll()
    }
}
