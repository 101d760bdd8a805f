package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateEntity

/** Keeps whether a publication's game is under way or done. */
class UpdatePlayerStateUsecase(private val dao: GamePlayerStateDao) {
    enum class State { Started, Completed }

    suspend operator fun invoke(publicationId: String, state: State) = dao.insert(GamePlayerStateEntity(publicationId, state.name))
}

/** Forgets a publication's player state (the game asked to start over). */
class ClearPlayerStateUsecase(private val dao: GamePlayerStateDao) {
    suspend operator fun invoke(publicationId: String) = dao.delete(publicationId)
}
