package nl.garnolin.mcdpg.amalia.destination.games.player.data.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultEntity
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData

/** A progress that a game reports, as the row kept for its publication. */
class GamePublicationProgressConverter {
    fun convert(publicationId: String, data: AmaliaInGameStatusData, now: Long = System.currentTimeMillis()) =
        GamePublicationProgressEntity(publicationId, data.value, data.unit.name, data.rank, now)
}

/** A result that a game reports, as the row kept for its publication. */
class GamePublicationResultConverter {
    fun convert(publicationId: String, data: AmaliaInGameStatusData, now: Long = System.currentTimeMillis()) =
        GamePublicationResultEntity(publicationId, data.value, data.unit.name, data.rank, now)
}
