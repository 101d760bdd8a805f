package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameDetailsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundleDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.network.AmaliaGamesDestinationApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The pages of the games destination, from the games BFF.
 */
class AmaliaGamesDestinationRepository internal constructor(
    private val api: AmaliaGamesDestinationApi,
    private val bundleConverter: GameBundleConverter,
    private val detailsConverter: GameDetailsConverter,
) {

    suspend fun loadBundle(bundleId: String): AmaliaResult<GameBundleDetails> =
        when (val result = api.getBundle(bundleId)) {
            is AmaliaResult.Success -> AmaliaResult.Success(bundleConverter.convert(result.value))
            is AmaliaResult.Failure -> result
        }

    suspend fun loadDetails(gameId: String): AmaliaResult<GameDetails> =
        when (val result = api.getDetails(gameId)) {
            is AmaliaResult.Success -> AmaliaResult.Success(detailsConverter.convert(result.value))
            is AmaliaResult.Failure -> result
        }
}
