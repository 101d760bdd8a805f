/*
 * Provides a fixed list of filler game bundles, built once on first access and reused afterwards.
 * It holds a single bundle with three identical game items, all using the shared lorem ipsum
 * texts.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

internal object ExploreBundlesSkeletonData {
    /**
     * The lazy delegate builds the list on first read and returns the same instance every time
     * after that. Its default mode synchronizes that first build.
     */
    val bundles: ImmutableList<GameBundle> by lazy {
        listOf(
            GameBundle(
                id = "1",
                title = AmaliaLoremIpsum.short,
                subtitle = AmaliaLoremIpsum.medium,
                items = List(3) {
                    // All three entries are identical, including the same gameId, and none is
                    // marked premium.
                    GameListItem(
                        gameId = "id",
                        title = AmaliaLoremIpsum.short,
                        subtitle = AmaliaLoremIpsum.medium,
                        icon = Image(src = "", alt = ""),
                        isPremium = false
                    )
                }.toImmutableList(),
                containsMoreItems = false,
                trackingVariables = GameBundle.TrackingVariables("slug")
            )
        ).toImmutableList()
    }
}
