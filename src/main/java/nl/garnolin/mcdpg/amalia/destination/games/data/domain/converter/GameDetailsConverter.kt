/*
 * Turns a game's details response into the domain details model in one pass. The logo and every
 * publication's icons go through the image converter. Each variant keeps its publications in
 * response order, and the selected variant index is clamped to the variant list.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariants
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.GameDetailsResponse

/**
 * A game's details from the BFF; a publication of a game that keeps progress starts unplayed, the
 * selected variant stays within the variants.
 */
class GameDetailsConverter(private val imageConverter: ImageConverter) {
    /**
     * The upper bound is held at zero or more because coerceIn throws when its maximum is below
     * its minimum. With no variants, size - 1 is -1, so the index becomes 0. With three variants,
     * an index of 5 becomes 2 and an index of -1 becomes 0.
     */
    fun convert(response: GameDetailsResponse): GameDetails = GameDetails(
        id = response.id,
        resourceId = response.resourceId,
        info = GameInformation(response.title, response.introduction, imageConverter.convert(response.logo)),
        variants = GameVariants(
            selectedVariantIndex = response.selectedVariantIndex.coerceIn(0, (response.variants.size - 1).coerceAtLeast(0)),
            items = response.variants.map { variant ->
                GameVariant(
                    id = variant.id,
                    name = variant.name,
                    publications = variant.publications.map {
                        // A publication without a large icon reuses its small icon. The completion
                        // text is copied as is and defaults to empty in the response.
                        GamePublicationItem(
                            publicationId = it.id,
                            name = it.name,
                            icon = imageConverter.convert(it.icon),
                            largeIcon = imageConverter.convert(it.largeIcon ?: it.icon),
                            playerState = if (it.isStateful) GamePublicationItem.PlayerState.Stateful.Idle else GamePublicationItem.PlayerState.Stateless,
                            isPremium = it.isPremium,
                            spotlightCompletionText = it.completionText,
                        )
                    },
                )
            },
        ),
        isPushSubscribed = response.isPushSubscribed,
    )
}
