/*
 * Builds the home feed view data by mapping every section, in order, through
 * FeedSectionViewDataMapper and passing the advertisement config JSON through unchanged.
 */
package nl.pellatix.edition.feed.mapper

import nl.pellatix.edition.feed.domain.model.HomeSectionFeedModel
import nl.pellatix.edition.feed.models.HomeSectionFeedViewData

/**
 * Maps [HomeSectionFeedModel] domain models to [HomeSectionFeedViewData] UI models.
 */
class HomeSectionFeedViewDataMapper(
    private val feedSectionViewDataMapper: FeedSectionViewDataMapper,
) {

    /**
     * An empty sections list yields an empty list of section view data.
     */
    operator fun invoke(feedSectionFeed: HomeSectionFeedModel): HomeSectionFeedViewData =
        HomeSectionFeedViewData(
            sections = feedSectionFeed.sections.map { feedSectionViewDataMapper(it) },
            advertisementConfigJson = feedSectionFeed.advertisementConfigJson,
        )
}
