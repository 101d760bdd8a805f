package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedEntityFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePlayerPublication

/** Puts the game of a publication that the player opens at the front of the recently played list. */
class MarkRecentlyPlayedUsecase(
    private val dao: GamePublicationRecentlyPlayedDao,
    private val entityFactory: GamePublicationRecentlyPlayedEntityFactory,
) {
    suspend operator fun invoke(publication: GamePlayerPublication) = dao.insert(entityFactory.create(publication))
}
