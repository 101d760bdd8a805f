/*
 * Maps one game of a list response to the domain list item field for field, with its icon passed
 * through the image converter. The bundle converter and the repository's explore lists both use
 * it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.GameListItemResponse

class GameListItemConverter(private val imageConverter: ImageConverter) {
    fun convert(response: GameListItemResponse): GameListItem = GameListItem(
        gameId = response.id,
        title = response.title,
        subtitle = response.subtitle,
        icon = imageConverter.convert(response.icon),
        isPremium = response.isPremium,
    )
}
