/*
 * Builds a recently played row from two sources: a publication played now, or a row of the older
 * list, which the migration use case passes in. Both sources use gameId as the key, so either one
 * writes to the same row for a given game.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed

import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePlayerPublication

/** Makes the recently played row of a publication played now, or of the older app's list. */
class GamePublicationRecentlyPlayedEntityFactory {
    /**
     * playedAt defaults to the wall clock, in ms, at call time; pass a value to record a different
     * time.
     */
    fun create(publication: GamePlayerPublication, playedAt: Long = System.currentTimeMillis()) = GamePublicationRecentlyPlayedEntity(
        gameId = publication.gameId,
        publicationId = publication.publicationId,
        gameTitle = publication.gameTitle,
        publicationName = publication.name,
        imageSrc = publication.icon.src,
        imageAlt = publication.icon.alt,
        playedAt = playedAt,
    )

    /**
     * The older rows hold no publication, so publicationId takes the gameId, publicationName is
     * left empty and the title also serves as imageAlt.
     */
    fun create(legacy: RecentlyPlayedGameEntity) = GamePublicationRecentlyPlayedEntity(
        gameId = legacy.gameId,
        publicationId = legacy.gameId,
        gameTitle = legacy.title,
        publicationName = "",
        imageSrc = legacy.imageUrl,
        imageAlt = legacy.title,
        playedAt = legacy.playedAt,
    )
}
