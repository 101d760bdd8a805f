package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundleDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.network.AmaliaGamesDestinationApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The pages of the games destination, from the games BFF.
 */
class AmaliaGamesDestinationRepository internal constructor(
    private val api: AmaliaGamesDestinationApi,
    private val bundleConverter: GameBundleConverter,
) {

    suspend fun loadBundle(bundleId: String): AmaliaResult<GameBundleDetails> =
        when (val result = api.getBundle(bundleId)) {
            is AmaliaResult.Success -> AmaliaResult.Success(bundleConverter.convert(result.value))
            is AmaliaResult.Failure -> result
        }
}
