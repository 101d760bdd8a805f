/*
 * Maps a bundle page response from the games BFF to the domain model. Each game goes through the
 * shared list item converter, and the bundle's slug becomes its tracking variable.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundleDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.GameBundleResponse

class GameBundleConverter(private val gameListItemConverter: GameListItemConverter) {
    /**
     * Games keep the response's order, and a bundle without games gives an empty list.
     */
    fun convert(response: GameBundleResponse): GameBundleDetails = GameBundleDetails(
        title = response.title,
        items = response.games.map(gameListItemConverter::convert).toImmutableList(),
        trackingVariables = GameBundle.TrackingVariables(slug = response.slug),
    )
}
