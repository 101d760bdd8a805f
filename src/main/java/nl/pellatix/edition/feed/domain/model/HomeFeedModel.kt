package nl.pellatix.edition.feed.domain.model

import nl.pellatix.edition.teasers.domain.model.sections.Section
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaser

/**
 * A page of a feed: a list of teasers, or sections of tiles.
 */
sealed class HomeFeedModel

data class HomeListFeedModel(val listTeaser: ListTeaser) : HomeFeedModel()

/**
 * @param advertisementConfigJson the feed's ad slot configurations as JSON (slot name to config).
 */
data class HomeSectionFeedModel(
    val sections: List<Section>,
    val advertisementConfigJson: String?,
) : HomeFeedModel()
