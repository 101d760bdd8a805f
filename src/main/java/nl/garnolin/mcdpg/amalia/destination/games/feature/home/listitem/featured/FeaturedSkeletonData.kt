/*
 * Holds one fake featured list of three items, built by lazy on first access and shared by every
 * later read.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

/**
 * Placeholder swimlane of three games, drawn as skeletons while the featured lists load.
 */
internal object FeaturedSkeletonData {
    val featured: ImmutableList<GameList> by lazy {
        listOf(
            GameList(
                title = AmaliaLoremIpsum.short,
                items = List(3) {
                    // The index-based ids id0, id1 and id2 keep the three placeholder items
                    // unequal to each other.
                    GameListItem("id$it", AmaliaLoremIpsum.short, AmaliaLoremIpsum.medium, Image("", ""), false)
                }.toImmutableList(),
                trackingVariables = GameList.TrackingVariables("slug"),
            ),
        ).toImmutableList()
    }
}
