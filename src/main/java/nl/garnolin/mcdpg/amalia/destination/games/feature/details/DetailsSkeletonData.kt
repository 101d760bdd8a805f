/*
 * Holds one fixed GameDetails sample made of lorem-ipsum text and literal values. It describes one
 * game with a single variant, selected at index 0. That variant holds one non-premium publication
 * in the idle player state, and push is not subscribed.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariants
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

/**
 * The suppression covers the whole object, including the long literal strings below.
 */
@Suppress("MaxLineLength")
internal object DetailsSkeletonData {

    /**
     * Built on first read and reused afterwards, so every caller gets the same instance; lazy's
     * default mode synchronizes that first build across threads.
     */
    val details: GameDetails by lazy {
        // selectedVariantIndex 0 points at the only entry in items, so the index stays in range.
        // The ids and resource id are literals, not loaded from any source.
        GameDetails(
            id = "1337",
            resourceId = "urn:garnolin:entertainment:games:game/1337",
            info = GameInformation(
                title = AmaliaLoremIpsum.short,
                introduction = AmaliaLoremIpsum.long,
                logo = Image(
                    src = "",
                    alt = ""
                )
            ),
            variants = GameVariants(
                selectedVariantIndex = 0,
                items = listOf(
                    GameVariant(
                        id = "1",
                        name = "Easy",
                        publications = listOf(
                            GamePublicationItem(
                                publicationId = "1337",
                                name = AmaliaLoremIpsum.short,
                                icon = Image(
                                    src = "icon.png",
                                    alt = "Checkers"
                                ),
                                largeIcon = Image(
                                    src = "largeIcon.png",
                                    alt = "Checkers"
                                ),
                                                                playerState = GamePublicationItem.PlayerState.Stateful.Idle,
                                isPremium = false,
                                spotlightCompletionText = ""
                            )
                        )
                    )
                )
            ),
            isPushSubscribed = false
        )
    }
}
