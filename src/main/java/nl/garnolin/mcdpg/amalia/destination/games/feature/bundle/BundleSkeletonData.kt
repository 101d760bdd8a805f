/*
 * Supplies placeholder game list items for skeleton display of the bundle page.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

/**
 * Source of skeleton data for the [BundlePage] composable.
 */
internal object BundleSkeletonData {
    /**
     * The list is built only on first read, and every later reader gets that same immutable list
     * of six entries.
     */
    val items: ImmutableList<GameListItem> by lazy {
        buildList {
            // All six items are identical and share one game id, so they cannot be told apart by
            // id.
            repeat(6) {
                add(
                    GameListItem(
                        gameId = "1337",
                        title = AmaliaLoremIpsum.short,
                        subtitle = AmaliaLoremIpsum.medium,
                        icon = Image(
                            src = "",
                            alt = "",
                        ),
                        isPremium = false,
                    ),
                )
            }
        }.toImmutableList()
    }
}
