/*
 * Turns the games API's nullable answers into a game or a not-found exception, so callers never
 * get null.
 */
package nl.garnolin.mcdpg.amalia.game.data.repository

import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGameNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGenreNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.network.LatestGameUrlParametersBlock
import nl.garnolin.mcdpg.amalia.game.data.network.LegacyGameApi
import nl.garnolin.mcdpg.amalia.game.data.network.dto.LegacyGameResponse

/**
 * Games by id, and the latest game of a genre, from the games API.
 */
class LegacyGameRepository(private val api: LegacyGameApi) {

    suspend fun getGame(gameId: String): LegacyGameResponse =
        api.getGame(gameId) ?: throw AmaliaGameNotFoundException(gameId)

    /**
     * The first item of the page is taken as the latest game; a null page, null items or an empty
     * list all throw the genre exception.
     */
    suspend fun getLatestGameOfGenre(genreId: String): LegacyGameResponse =
        api.getGenreGames(genreId, LatestGameUrlParametersBlock)?.items?.firstOrNull()
            ?: throw AmaliaGenreNotFoundException(genreId)
}
