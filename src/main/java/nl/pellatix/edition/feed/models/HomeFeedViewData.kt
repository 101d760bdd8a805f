package nl.pellatix.edition.feed.models

import nl.pellatix.edition.feed.models.sections.FeedSectionViewData
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserViewData

/**
 * What a feed shows: a list of teasers, or sections of tiles.
 */
sealed class HomeFeedViewData

data class HomeListFeedViewData(val listTeaser: ListTeaserViewData) : HomeFeedViewData() {
    val listTeaserStyle: ListTeaserViewData.Style get() = listTeaser.style

    fun isEmpty(): Boolean = listTeaser.items.isEmpty()
}

data class HomeSectionFeedViewData(
    val sections: List<FeedSectionViewData>,
    val advertisementConfigJson: String?,
) : HomeFeedViewData()
